-- Credit and debit notes, perceptions, consumption vouchers, credit requests, sales goals and
-- visits, loyalty prizes, discount rules and sales utilities (issue 9).
-- Credit and debit notes are sales documents (table facturacion of 06_ventas.sql, created by
-- 08_cotizaciones.sql when absent) of voucher types 4 (NCR) and 5 (NDB), referring to the sale they
-- correct; this file adds the columns that link them.

alter table facturacion add column if not exists nota_credito boolean not null default false,
    add column if not exists nota_debito boolean not null default false,
    add column if not exists id_motivonotacredito varchar(2),
    add column if not exists motivo_nota text,
    add column if not exists id_facturacion_ref integer,
    add column if not exists id_sucursal_ref integer;

-- All sales documents in the column order of the sales lists (0..54, as v_listar_cabecera_facturacion),
-- then the notes' columns.
create or replace view v_documentos_venta as
select f.id_facturacion,                                                  -- 0
       f.fecha_venta,                                                     -- 1
       f.serie || '-' || f.numero as comprobante,                         -- 2
       coalesce(m.simbolo, '') as moneda,                                 -- 3
       f.imp_total,                                                       -- 4
       coalesce(tc.venta, 1)::numeric(12,4) as tipo_cambio,               -- 5
       f.id_cliente,                                                      -- 6
       coalesce(f.id_direccion, 0) as id_direccion,                       -- 7
       f.id_estado,                                                       -- 8
       coalesce(f.doc_cliente, c.documento) as doc_persona,               -- 9
       coalesce(f.nomape_cliente, c.nombres) as cliente,                  -- 10
       f.id_comprobante,                                                  -- 11
       case f.id_tipoventa when 2 then 'CREDITO' else 'CONTADO' end as tipo_venta, -- 12
       f.serie, f.numero,                                                 -- 13, 14
       e.descripcion as estado,                                           -- 15
       f.id_sucursal,                                                     -- 16
       '20'::varchar as id_tranzaccion,                                   -- 17
       f.id_cotizapreventa, f.id_sucursalpreventa,                        -- 18, 19
       f.imp_bruto, f.imp_dscto, f.valor_venta, f.imp_igv,                -- 20..23
       coalesce(v.nombres, '') as vendedor,                               -- 24
       coalesce(f.id_vendedor, '') as id_vendedor,                        -- 25
       f.id_moneda, f.id_tipoventa, f.id_tipocambio, f.id_igv,            -- 26..29
       f.id_operacion, f.imp_percepcion, f.imp_icbper, f.imp_neto,        -- 30..33
       coalesce(u.usuario, '') as usuario,                                -- 34
       coalesce(f.direccion_cliente, c.direccion, '') as direccion_cliente, -- 35
       coalesce(f.glosa, '') as glosa,                                    -- 36
       coalesce(f.orden_compra, '') as orden_compra,                      -- 37
       coalesce(f.tipo_documento, '') as tipo_documento,                  -- 38
       f.pendiente, f.documento_canjeado,                                 -- 39, 40
       ''::varchar as preventa,                                           -- 41
       s.id_empresa,                                                      -- 42
       'PENDIENTE'::varchar as estado_sunat,                              -- 43
       coalesce(co.codigo_sunat, '') as tipo_documento_sunat,             -- 44
       coalesce(co.prefix, '') as prefix,                                 -- 45
       f.serie as serie_sunat, f.numero as numero_sunat,                  -- 46, 47
       ''::varchar as mensaje_sunat,                                      -- 48
       f.id_usuario, f.creado,                                            -- 49, 50
       coalesce(f.orden_compra, '') as nro_orden,                         -- 51
       f.id_canje, f.fecha_venta as fecha,                                -- 52, 53
       to_char(f.creado, 'HH24:MI:SS') as hora,                           -- 54
       f.nota_credito, f.nota_debito, coalesce(f.id_motivonotacredito, '') as id_motivonotacredito, -- 55, 56, 57
       coalesce(f.motivo_nota, '') as motivo_nota,                        -- 58
       f.id_facturacion_ref, f.id_sucursal_ref,                           -- 59, 60
       coalesce(r.serie || '-' || r.numero, '') as documento_ref          -- 61
from facturacion f
join persona c on c.id_persona = f.id_cliente
join estado e on e.id_estado = f.id_estado
join sucursal s on s.id_sucursal = f.id_sucursal
left join comprobante co on co.id_comprobante = f.id_comprobante
left join moneda m on m.id_moneda = f.id_moneda
left join tipo_cambio tc on tc.id_tipocambio = f.id_tipocambio
left join persona v on v.id_persona = f.id_vendedor
left join usuario u on u.id_usuario = f.id_usuario
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref;

create or replace view v_listar_cabecera_nota_credito as select * from v_documentos_venta where id_comprobante = 4;
create or replace view v_listar_cabecera_nota_debito as select * from v_documentos_venta where id_comprobante = 5;

-- Sales that a credit note can still correct (frmVentasSinNotaredito reads them by index).
create or replace view v_facturacion_sin_notacredito as
select f.numero, f.serie, f.id_comprobante, f.id_moneda, f.id_cliente, f.id_sucursal,  -- 0..5
       coalesce(f.doc_cliente, c.documento) as doc_cliente,                            -- 6
       coalesce(f.nomape_cliente, c.nombres) as cliente,                               -- 7
       coalesce(f.direccion_cliente, c.direccion, '') as direccion,                    -- 8
       f.fecha_venta,                                                                  -- 9
       f.serie || '-' || f.numero as documento,                                        -- 10
       f.valor_venta, f.imp_igv, f.imp_bruto, f.imp_total,                             -- 11..14
       coalesce(m.simbolo, '') as moneda,                                              -- 15
       case f.id_tipoventa when 2 then 'CREDITO' else 'CONTADO' end as tipo_venta,     -- 16
       e.descripcion as estado,                                                        -- 17
       f.id_facturacion,                                                               -- 18
       s.id_empresa, f.nota_credito, f.serie || f.numero as nro_documento
from facturacion f
join persona c on c.id_persona = f.id_cliente
join estado e on e.id_estado = f.id_estado
join sucursal s on s.id_sucursal = f.id_sucursal
left join moneda m on m.id_moneda = f.id_moneda
where f.id_estado <> 3 and f.id_comprobante not in (4, 5);

-- Printing a note (templates NCR and NDB): its lines, the motive and the document it corrects.
create or replace view v_impnotascredito as
select f.id_facturacion, f.id_sucursal, co.descripcion as comprobante, f.serie, f.numero, f.fecha_venta,
       f.doc_cliente, f.nomape_cliente, coalesce(f.direccion_cliente, '') as direccion_cliente,
       coalesce(r.serie || '-' || r.numero, '') as documento_ref, coalesce(mo.descripcion, '') as motivo,
       coalesce(f.motivo_nota, '') as glosa, d.item, d.cantidad, d.descripcion, d.precio, d.total,
       f.valor_venta, f.imp_igv, f.imp_total
from facturacion f
join comprobante co on co.id_comprobante = f.id_comprobante
join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref
left join motivo_nota_credito mo on mo.id_motivonotacredito = f.id_motivonotacredito
where f.id_comprobante = 4
order by f.id_facturacion, d.item;

create or replace view v_impnotasdebito as
select f.id_facturacion, f.id_sucursal, co.descripcion as comprobante, f.serie, f.numero, f.fecha_venta,
       f.doc_cliente, f.nomape_cliente, coalesce(f.direccion_cliente, '') as direccion_cliente,
       coalesce(r.serie || '-' || r.numero, '') as documento_ref, ''::varchar as motivo,
       coalesce(f.motivo_nota, '') as glosa, d.item, d.cantidad, d.descripcion, d.precio, d.total,
       f.valor_venta, f.imp_igv, f.imp_total
from facturacion f
join comprobante co on co.id_comprobante = f.id_comprobante
join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref
where f.id_comprobante = 5
order by f.id_facturacion, d.item;

-- Issues a credit note (p->>'id_comprobante' 4) or a debit note (5) against a sale: p is the
-- IdFacturacion bean as JSON (id_facturacion and id_sucursal of the sale, code = motive, glosa,
-- id_usuario); p_det its lines [item, product, description, quantity, price, total, unit, warehouse].
-- The note takes the sale's customer, series FC01/BC01 (credit) or FD01/BD01 (debit) after the
-- sale's type, and the next number of that series. A credit note may not exceed what is left of
-- the sale. Returns Ok, id, branch, number.
create or replace function fn_grabar_nota(p json, p_det json)
returns table (resultado text, id_facturacion integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_tipo integer := coalesce(nullif(p->>'id_comprobante', '')::integer, 4);
    v_ref facturacion%rowtype;
    v_serie varchar;
    v_num varchar;
    v_id integer;
    v_total numeric := 0;
    v_l json;
    v_item integer := 0;
    v_usado numeric;
begin
    select * into v_ref from facturacion f where f.id_facturacion = nullif(p->>'id_facturacion', '')::integer
        and f.id_sucursal = nullif(p->>'id_sucursal', '')::integer;
    if not found then
        return query select 'Seleccione el documento de venta'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if v_ref.id_estado = 3 then
        return query select 'El documento de venta está anulado'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if v_tipo = 4 and coalesce(p->>'code', '') = '' then
        return query select 'Seleccione el motivo de la nota de crédito'::text, null::integer, null::integer, null::varchar; return;
    end if;
    for v_l in select * from json_array_elements(coalesce(p_det, '[]'::json)) loop
        v_total := v_total + fn_num(v_l->>5);
    end loop;
    if v_total <= 0 then
        return query select 'Ingrese el detalle de la nota'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if v_tipo = 4 then
        select coalesce(sum(n.imp_total), 0) into v_usado from facturacion n
        where n.id_facturacion_ref = v_ref.id_facturacion and n.id_sucursal_ref = v_ref.id_sucursal and n.id_comprobante = 4 and n.id_estado <> 3;
        if v_usado + v_total > v_ref.imp_total then
            return query select ('El importe de la nota excede el saldo del documento (' || (v_ref.imp_total - v_usado) || ')')::text,
                null::integer, null::integer, null::varchar; return;
        end if;
    end if;
    v_serie := case when v_tipo = 4 then case when v_ref.id_comprobante = 3 then 'FC01' else 'BC01' end
                    else case when v_ref.id_comprobante = 3 then 'FD01' else 'BD01' end end;
    select lpad((coalesce(max(fn_num(f.numero)), 0) + 1)::bigint::text, 8, '0') into v_num
    from facturacion f where f.id_sucursal = v_ref.id_sucursal and f.id_comprobante = v_tipo and f.serie = v_serie;
    insert into facturacion (id_sucursal, id_comprobante, serie, numero, fecha_venta, id_cliente, id_direccion, doc_cliente,
        nomape_cliente, direccion_cliente, id_vendedor, id_moneda, id_tipocambio, id_tipoventa, id_igv, imp_bruto, valor_venta,
        imp_igv, imp_total, imp_neto, glosa, id_usuario, nota_debito, id_motivonotacredito, motivo_nota, id_facturacion_ref,
        id_sucursal_ref)
    values (v_ref.id_sucursal, v_tipo, v_serie, v_num, now(), v_ref.id_cliente, v_ref.id_direccion, v_ref.doc_cliente,
        v_ref.nomape_cliente, v_ref.direccion_cliente, v_ref.id_vendedor, v_ref.id_moneda, v_ref.id_tipocambio, 1, v_ref.id_igv,
        v_total, round(v_total / 1.18, 2), v_total - round(v_total / 1.18, 2), v_total, v_total, p->>'glosa', p->>'id_usuario',
        v_tipo = 5, nullif(p->>'code', ''), p->>'glosa', v_ref.id_facturacion, v_ref.id_sucursal)
    returning facturacion.id_facturacion into v_id;
    for v_l in select * from json_array_elements(p_det) loop
        continue when fn_num(v_l->>5) = 0;
        v_item := v_item + 1;
        insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, descripcion, id_almacen, id_unidad,
            cantidad, precio, subtotal, imp_igv, total)
        values (v_id, v_ref.id_sucursal, v_item, v_l->>1, v_l->>2, nullif(fn_num(v_l->>7), 0)::integer,
            nullif(fn_num(v_l->>6), 0)::integer, fn_num(v_l->>3), fn_num(v_l->>4), round(fn_num(v_l->>5) / 1.18, 2),
            fn_num(v_l->>5) - round(fn_num(v_l->>5) / 1.18, 2), fn_num(v_l->>5));
    end loop;
    if v_tipo = 4 then
        update facturacion f set nota_credito = true where f.id_facturacion = v_ref.id_facturacion and f.id_sucursal = v_ref.id_sucursal;
    end if;
    return query select 'Ok'::text, v_id, v_ref.id_sucursal, (v_serie || '-' || v_num)::varchar;
end $$;

-- Annuls a credit or debit note (LogFacturacion.AnularNotaCredito); the sale is free again for a
-- credit note when none is left.
create or replace function fn_anular_nota(p json)
returns table (resultado text) language plpgsql as $$
declare n facturacion%rowtype;
begin
    select * into n from facturacion f where f.id_facturacion = (p->>'id_facturacion')::integer and f.id_sucursal = (p->>'id_sucursal')::integer;
    if not found or n.id_comprobante not in (4, 5) then
        return query select 'La nota no existe'::text; return;
    end if;
    if n.id_estado = 3 then
        return query select 'La nota ya está anulada'::text; return;
    end if;
    update facturacion f set id_estado = 3 where f.id_facturacion = n.id_facturacion and f.id_sucursal = n.id_sucursal;
    update facturacion f set nota_credito = exists (select 1 from facturacion x where x.id_facturacion_ref = f.id_facturacion
            and x.id_sucursal_ref = f.id_sucursal and x.id_comprobante = 4 and x.id_estado <> 3)
    where f.id_facturacion = n.id_facturacion_ref and f.id_sucursal = n.id_sucursal_ref;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Menu: issue 9 screens under Ventas (3) and Créditos (7).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (901, 3, 'vista.gui.ventas.listados.frmListNotaCredito', 11, 'Notas de crédito', 'text_page'),
 (902, 3, 'vista.gui.ventas.listados.frmListNotaDebito', 12, 'Notas de débito', 'text_page'),
 (903, 3, 'vista.gui.ventas.listados.frmListPercepciones', 13, 'Percepciones', 'text_page'),
 (904, 3, 'vista.gui.ventas.listados.frmListImprimirPerceciones', 14, 'Imprimir percepciones', 'text_page'),
 (905, 3, 'vista.gui.ventas.listados.frmListPesaje', 15, 'Pesajes', 'text_page'),
 (906, 7, 'vista.gui.ventas.listados.frmListSolicitudCredito', 16, 'Solicitudes de crédito', 'text_page'),
 (907, 3, 'vista.gui.ventas.frmListValesConsumo', 17, 'Vales de consumo', 'text_page'),
 (908, 3, 'vista.gui.ventas.frmFacturarVales', 18, 'Facturar vales', 'text_page'),
 (909, 3, 'vista.gui.ventas.frmGenerarmetasVentas', 19, 'Metas de venta', 'text_page'),
 (910, 3, 'vista.gui.ventas.frmProgramacionVisitasClientes', 20, 'Programación de visitas', 'text_page'),
 (911, 3, 'vista.gui.ventas.Utilidades.frmCambiarItemDetalleVenta', 21, 'Cambiar ítems de ventas', 'text_page');
select fn_permiso_admin();
