-- Credit and debit notes, perceptions, consumption vouchers, credit requests, sales goals and
-- visits, loyalty prizes, discount rules and sales utilities.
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
-- then the notes' columns; the notes lists read the corrected sale at 43 (Doc/Origen) and the motive at 48.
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
       coalesce(r.serie || '-' || r.numero, '') as doc_origen,            -- 43
       coalesce(co.codigo_sunat, '') as tipo_documento_sunat,             -- 44
       coalesce(co.prefix, '') as prefix,                                 -- 45
       f.serie as serie_sunat, f.numero as numero_sunat,                  -- 46, 47
       coalesce(mo.descripcion, '') as motivo,                            -- 48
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
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref
left join motivo_nota_credito mo on mo.id_motivonotacredito = f.id_motivonotacredito;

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
-- the sale. A credit note that returns goods (motives 01, 06, 07) brings its stocked lines back
-- into their warehouse (an entry, origin NOTA CREDITO). Returns Ok, id, branch, number.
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
    v_mov bigint;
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
    if v_tipo = 4 and p->>'code' in ('01', '06', '07') and exists (select 1 from det_facturacion d where d.id_facturacion = v_id
            and d.id_sucursal = v_ref.id_sucursal and fn_mueve_stock(d.id_producto)) then
        v_mov := fn_registrar_movimiento('NOTA CREDITO', v_id::bigint, true, v_ref.id_sucursal, v_ref.id_cliente, null, 4, v_serie,
            v_num, p->>'id_usuario', 'DEVOLUCION DE CLIENTE');
        insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
        select v_mov, d.item, d.id_producto, d.id_almacen, d.id_unidad, d.cantidad * coalesce((select x.val_unidad from det_facturacion x
                   where x.id_facturacion = v_ref.id_facturacion and x.id_sucursal = v_ref.id_sucursal and x.id_producto = d.id_producto
                   and x.id_unidad = d.id_unidad limit 1), 1),
               coalesce((select s.costo_promedio from stock_almacen s where s.id_producto = d.id_producto and s.id_almacen = d.id_almacen), 0)
        from det_facturacion d
        where d.id_facturacion = v_id and d.id_sucursal = v_ref.id_sucursal and fn_mueve_stock(d.id_producto);
        perform fn_aplicar_movimiento(v_mov);
    end if;
    return query select 'Ok'::text, v_id, v_ref.id_sucursal, (v_serie || '-' || v_num)::varchar;
end $$;

-- Annuls a credit or debit note (LogFacturacion.AnularNotaCredito); the goods it brought back go
-- out again; the sale is free again for a credit note when none is left.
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
    perform fn_anular_movimiento_origen('NOTA CREDITO', n.id_facturacion::bigint);
    update facturacion f set nota_credito = exists (select 1 from facturacion x where x.id_facturacion_ref = f.id_facturacion
            and x.id_sucursal_ref = f.id_sucursal and x.id_comprobante = 4 and x.id_estado <> 3)
    where f.id_facturacion = n.id_facturacion_ref and f.id_sucursal = n.id_sucursal_ref;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Perceptions: the receipt of the perception (tax collected in advance) charged on sales, voucher
-- type 40 (series P001, template CPE).
-- ---------------------------------------------------------------------------------------------
insert into comprobante (id_comprobante, descripcion, descripcion_corta, codigo_sunat, prefix)
values (48, 'COMPROBANTE DE PERCEPCION', 'CPE', '40', 'P') on conflict do nothing;
insert into config_series (id_empresa, id_sucursal, id_almacen, id_comprobante, id_tranzaccion, serie, plantilla, plantilla_a4, serie_electronica)
values (1, 1, 1, 48, '20', 'P001', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\CPE.jasper',
        'D:\Sistemas\app-resort-v2\Plantillas\Ventas\CPE.jasper', true) on conflict do nothing;

create table percepcion (
    id_percepcion bigserial,
    id_sucursal integer not null references sucursal,
    id_comprobante integer not null default 48,
    serie varchar(4) not null default 'P001',
    numero varchar(8) not null,
    fecha timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    id_moneda integer not null default 1,
    imp_ventas numeric(14,2) not null default 0,
    imp_percepcion numeric(14,2) not null default 0,
    imp_cobrar numeric(14,2) not null default 0,
    glosa text,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    primary key (id_percepcion, id_sucursal),
    unique (id_sucursal, serie, numero)
);

create table det_percepcion (
    id_percepcion bigint not null,
    id_sucursal integer not null,
    item integer not null,
    id_facturacion integer not null,
    id_sucursalfac integer not null,
    imp_venta numeric(14,2) not null,
    tasa numeric(6,2) not null,
    imp_percepcion numeric(14,2) not null,
    primary key (id_percepcion, id_sucursal, item),
    foreign key (id_percepcion, id_sucursal) references percepcion on delete cascade
);

-- The perception receipts (frmListPercepciones reads them by index).
create or replace view V__PERCEPCIONES as
select p.serie || '-' || p.numero as documento,                              -- 0
       p.fecha, c.nombres as cliente, coalesce(m.simbolo, '') as moneda,      -- 1, 2, 3
       p.imp_percepcion, p.imp_cobrar,                                        -- 4, 5
       p.id_percepcion, p.id_sucursal, p.id_cliente, c.documento as doc_cliente, -- 6..9
       p.imp_ventas, p.id_comprobante, p.serie, p.numero,                     -- 10..13
       e.descripcion as estado, p.id_estado,                                  -- 14, 15
       s.id_empresa, coalesce(p.glosa, '') as glosa
from percepcion p
join persona c on c.id_persona = p.id_cliente
join estado e on e.id_estado = p.id_estado
join sucursal s on s.id_sucursal = p.id_sucursal
left join moneda m on m.id_moneda = p.id_moneda;

-- Sales that charged a perception and have no receipt yet (frmListImprimirPerceciones, frmNewPercepcion).
create or replace view V__PERCEPCION__X__VENTA as
select f.serie || '-' || f.numero as documento,                               -- 0
       f.fecha_venta::date as fecha_pago,                                     -- 1
       coalesce(f.nomape_cliente, c.nombres) as cliente,                      -- 2
       case f.id_tipoventa when 2 then 'CREDITO' else 'CONTADO' end as tipo_venta, -- 3
       f.imp_total as imp_venta,                                              -- 4
       coalesce(m.simbolo, '') as moneda,                                     -- 5
       round(f.imp_percepcion * 100 / nullif(f.imp_total, 0), 2) as tasa,     -- 6
       f.imp_percepcion,                                                      -- 7
       f.imp_total + f.imp_percepcion as imp_cobrar,                          -- 8
       f.id_facturacion, f.id_sucursal,                                       -- 9, 10
       f.id_cliente, coalesce(f.doc_cliente, c.documento) as doc_cliente,     -- 11, 12
       f.id_comprobante, f.serie, f.numero, f.id_moneda, f.id_estado, s.id_empresa, -- 13..18
       f.fecha_venta,                                                         -- 19
       f.serie || f.numero as nrocomprobante
from facturacion f
join persona c on c.id_persona = f.id_cliente
join sucursal s on s.id_sucursal = f.id_sucursal
left join moneda m on m.id_moneda = f.id_moneda
where f.imp_percepcion > 0 and f.id_estado <> 3 and f.id_comprobante not in (4, 5)
  and not exists (select 1 from det_percepcion d join percepcion p on p.id_percepcion = d.id_percepcion and p.id_sucursal = d.id_sucursal
                  where d.id_facturacion = f.id_facturacion and d.id_sucursalfac = f.id_sucursal and p.id_estado <> 3);

-- Printing a perception receipt (template CPE).
create or replace view v__imp___percepcion as
select p.id_percepcion, p.id_sucursal, p.serie, p.numero, p.fecha, c.documento as doc_cliente, c.nombres as cliente,
       d.item, r.serie || '-' || r.numero as documento_venta, r.fecha_venta, d.imp_venta, d.tasa, d.imp_percepcion,
       p.imp_ventas, p.imp_percepcion as total_percepcion, p.imp_cobrar
from percepcion p
join persona c on c.id_persona = p.id_cliente
join det_percepcion d on d.id_percepcion = p.id_percepcion and d.id_sucursal = p.id_sucursal
join facturacion r on r.id_facturacion = d.id_facturacion and r.id_sucursal = d.id_sucursalfac
order by d.item;

-- Issues a perception receipt for sales of one customer. p: the IdPercepcion bean as JSON
-- (id_sucursal, glosa, id_usuario); p_det: [id_facturacion, id_sucursal] of each sale. Returns Ok,
-- id, branch and number.
create or replace function fn_grabar_percepcion(p json, p_det json)
returns table (resultado text, id_percepcion bigint, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_suc integer := coalesce(nullif(p->>'id_sucursal', '')::integer, 1);
    v_id bigint;
    v_num varchar;
    v_cli varchar;
    v_l json;
    v_item integer := 0;
    v record;
begin
    if json_array_length(coalesce(p_det, '[]'::json)) = 0 then
        return query select 'Seleccione los documentos de venta'::text, null::bigint, null::integer, null::varchar; return;
    end if;
    for v_l in select * from json_array_elements(p_det) loop
        select * into v from V__PERCEPCION__X__VENTA x where x.id_facturacion = fn_num(v_l->>0)::integer and x.id_sucursal = fn_num(v_l->>1)::integer;
        if not found then
            return query select 'El documento de venta no tiene percepción pendiente'::text, null::bigint, null::integer, null::varchar; return;
        end if;
        if v_cli is not null and v_cli <> v.id_cliente then
            return query select 'Los documentos deben ser del mismo cliente'::text, null::bigint, null::integer, null::varchar; return;
        end if;
        v_cli := v.id_cliente;
    end loop;
    select lpad((coalesce(max(fn_num(x.numero)), 0) + 1)::bigint::text, 8, '0') into v_num from percepcion x where x.id_sucursal = v_suc and x.serie = 'P001';
    insert into percepcion (id_sucursal, numero, id_cliente, glosa, id_usuario) values (v_suc, v_num, v_cli, p->>'glosa', p->>'id_usuario')
    returning percepcion.id_percepcion into v_id;
    for v_l in select * from json_array_elements(p_det) loop
        select * into v from V__PERCEPCION__X__VENTA x where x.id_facturacion = fn_num(v_l->>0)::integer and x.id_sucursal = fn_num(v_l->>1)::integer;
        v_item := v_item + 1;
        insert into det_percepcion values (v_id, v_suc, v_item, v.id_facturacion, v.id_sucursal, v.imp_venta, coalesce(v.tasa, 0), v.imp_percepcion);
    end loop;
    update percepcion x set imp_ventas = t.v, imp_percepcion = t.pc, imp_cobrar = t.v + t.pc
    from (select sum(d.imp_venta) v, sum(d.imp_percepcion) pc from det_percepcion d where d.id_percepcion = v_id and d.id_sucursal = v_suc) t
    where x.id_percepcion = v_id and x.id_sucursal = v_suc;
    return query select 'Ok'::text, v_id, v_suc, ('P001-' || v_num)::varchar;
end $$;

create or replace function fn_anular_percepcion(p_id bigint, p_id_sucursal integer, p_glosa text, p_id_usuario text)
returns table (resultado text) language plpgsql as $$
begin
    if not exists (select 1 from percepcion where id_percepcion = p_id and id_sucursal = p_id_sucursal) then
        return query select 'El documento de percepción no existe'::text; return;
    end if;
    if exists (select 1 from percepcion where id_percepcion = p_id and id_sucursal = p_id_sucursal and id_estado = 3) then
        return query select 'El documento de percepción ya está anulado'::text; return;
    end if;
    update percepcion set id_estado = 3, glosa = coalesce(nullif(p_glosa, ''), glosa), id_usuario = p_id_usuario
    where id_percepcion = p_id and id_sucursal = p_id_sucursal;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Consumption vouchers: what a customer takes on account (signed voucher), invoiced later; each
-- line keeps the quantity still to invoice.
-- ---------------------------------------------------------------------------------------------
create table vale_consumo (
    id_vale serial primary key,
    id_sucursal integer not null references sucursal,
    serie varchar(4) not null default 'V001',
    nro_vale varchar(8) not null,
    fec_emision timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    id_direccion bigint,
    id_moneda integer not null default 1,
    concepto varchar(200) not null,
    importe numeric(14,2) not null default 0,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    unique (id_sucursal, serie, nro_vale)
);

create table det_vale_consumo (
    id_vale integer not null references vale_consumo on delete cascade,
    item integer not null,
    id_producto varchar(20) not null,
    descripcion varchar(250),
    unidad varchar(20),
    id_unidad integer not null default 1,
    id_lista integer not null default 1,
    cantidad numeric(14,4) not null,
    cantidad_facturada numeric(14,4) not null default 0,
    precio numeric(14,4) not null,
    imp_dscto numeric(14,2) not null default 0,
    total numeric(14,2) not null,
    primary key (id_vale, item)
);

-- Vouchers as the voucher lists read them (frmListValesConsumo, frmSearchValesConsumo, frmIngVales).
create or replace view v_valesconsumo as
select v.id_vale,                                                             -- 0
       v.fec_emision, v.concepto, c.documento as doc_cliente,                 -- 1, 2, 3
       v.importe, v.importe as imp_vale,                                      -- 4, 5
       v.id_moneda, v.nro_vale,                                               -- 6, 7
       coalesce(x.pendiente, 0) as imp_pendiente, coalesce(x.pendiente, 0) as saldo, -- 8, 9
       v.id_cliente as cliente_id,                                            -- 10
       c.nombres as cliente, c.nombres as razon_social,                       -- 11, 12
       v.id_usuario, coalesce(u.usuario, '') as usuario,                      -- 13, 14
       coalesce(m.simbolo, '') as moneda,                                     -- 15
       v.id_sucursal, v.serie,                                                -- 16, 17
       coalesce(x.facturado, 0) as imp_facturado,                             -- 18
       v.id_estado, e.descripcion as estado,                                  -- 19, 20
       s.id_empresa,                                                          -- 21
       coalesce(x.items, 0) as items,                                         -- 22
       coalesce(x.id_familia, '0') as id_familia,                             -- 23
       v.serie || '-' || v.nro_vale as vale,                                  -- 24
       v.fec_emision::date as fecha,                                          -- 25
       ''::varchar as observacion,                                            -- 26
       v.id_cliente, coalesce(v.id_direccion, 0) as id_direccion,             -- 27, 28
       c.documento as doc_persona, c.nombres as nombre_cliente,               -- 29, 30
       v.id_cliente as id_persona                                             -- 31
from vale_consumo v
join persona c on c.id_persona = v.id_cliente
join estado e on e.id_estado = v.id_estado
join sucursal s on s.id_sucursal = v.id_sucursal
left join moneda m on m.id_moneda = v.id_moneda
left join usuario u on u.id_usuario = v.id_usuario
left join lateral (select sum(round((d.cantidad - d.cantidad_facturada) * d.precio, 2)) pendiente,
                          sum(round(d.cantidad_facturada * d.precio, 2)) facturado, count(*) items,
                          min(p.id_familia)::varchar id_familia
                   from det_vale_consumo d left join producto p on p.id_producto = d.id_producto
                   where d.id_vale = v.id_vale) x on true;

-- Vouchers with something still to invoice (frmSearchValesConsumo) and, for invoicing
-- (frmFacturarVales), the same rows.
create or replace view v_valesconsumosinfac as select * from v_valesconsumo where id_estado = 1 and imp_pendiente > 0;
-- frmFacturarVales reads 1 the branch, 2 the date, 28 the concept and 31 the customer.
create or replace view v_valesconsumofact as
select v.id_vale, v.id_sucursal, v.fec_emision, v.doc_cliente, v.importe, v.imp_vale, v.id_moneda, v.nro_vale,   -- 0..7
       v.imp_pendiente, v.saldo, v.cliente_id, v.cliente, v.razon_social, v.id_usuario, v.usuario, v.moneda,   -- 8..15
       v.serie, v.fecha, v.imp_facturado, v.id_estado, v.estado, v.id_empresa, v.items, v.id_familia, v.vale,   -- 16..24
       v.observacion, v.id_direccion, v.id_cliente, v.concepto, v.doc_persona, v.nombre_cliente, v.id_persona  -- 25..31
from v_valesconsumosinfac v;

-- A voucher's lines with what is left to invoice (frmListDetalleValeConsumo).
create or replace view v_detvalesconsumo_saldos as
select d.item, d.id_producto, d.descripcion as producto, coalesce(d.unidad, '') as unidad,   -- 0..3
       d.cantidad, d.id_lista as lp, d.precio, d.imp_dscto, d.total,                           -- 4..8
       d.id_unidad, d.id_lista, v.id_estado,                                                  -- 9, 10, 11
       d.cantidad_facturada, v.serie || '-' || v.nro_vale as vale, v.id_cliente,              -- 12, 13, 14
       d.cantidad - d.cantidad_facturada as saldo,                                             -- 15
       d.id_vale, v.id_sucursal as id_sucrusal_vale
from det_vale_consumo d join vale_consumo v on v.id_vale = d.id_vale;

-- The vouchers report (frmListValesConsumo, frmFacturarVales print it). A voucher is the credit sale
-- it records, so frmFacturarVales' id_venta and fecha_venta are its id and date.
create or replace view v_valesconsumo_r as
select v.id_vale, v.serie || '-' || v.nro_vale as vale, v.nro_vale, v.fec_emision, v.id_cliente, c.documento as doc_persona,
       c.nombres as cliente, v.concepto, d.id_producto, d.descripcion as producto, d.cantidad, d.precio, d.total,
       d.cantidad - d.cantidad_facturada as saldo, v.id_estado, coalesce(p.id_familia, '0') as id_familia,
       v.id_vale as id_venta, v.fec_emision as fecha_venta
from vale_consumo v
join persona c on c.id_persona = v.id_cliente
join det_vale_consumo d on d.id_vale = v.id_vale
left join producto p on p.id_producto = d.id_producto
where v.id_estado <> 3;

-- Saves a voucher: p the IdValeConsumo bean as JSON (id_vale, id_sucursal, id_cliente, serie,
-- nro_vale, fec_emision, concepto, id_moneda, id_usuario); p_det its lines [item, product,
-- description, unit, quantity, price, total, unit id]. A voucher already invoiced in part is not
-- changed. Returns Ok, id and the voucher's number.
create or replace function fn_grabar_vale_consumo(p json, p_det json)
returns table (resultado text, id_vale integer, vale varchar)
language plpgsql as $$
declare
    v_id integer := nullif(nullif(p->>'id_vale', ''), '0')::integer;
    v_suc integer := coalesce(nullif(nullif(p->>'id_sucursal', ''), '0')::integer, 1);
    v_serie varchar := coalesce(nullif(p->>'serie', ''), 'V001');
    v_num varchar := nullif(p->>'nro_vale', '');
    v_l json;
    v_item integer := 0;
begin
    if coalesce(p->>'id_cliente', '') = '' or not exists (select 1 from persona where id_persona = p->>'id_cliente') then
        return query select 'Seleccione el cliente'::text, null::integer, null::varchar; return;
    end if;
    if coalesce(trim(p->>'concepto'), '') = '' then
        return query select 'Ingrese el concepto del vale'::text, null::integer, null::varchar; return;
    end if;
    if json_array_length(coalesce(p_det, '[]'::json)) = 0 then
        return query select 'Ingrese los productos del vale'::text, null::integer, null::varchar; return;
    end if;
    if v_id is null then
        if v_num is null then
            select lpad((coalesce(max(fn_num(x.nro_vale)), 0) + 1)::bigint::text, 7, '0') into v_num
            from vale_consumo x where x.id_sucursal = v_suc and x.serie = v_serie;
        elsif exists (select 1 from vale_consumo x where x.id_sucursal = v_suc and x.serie = v_serie and x.nro_vale = v_num) then
            return query select ('El vale ' || v_serie || '-' || v_num || ' ya está registrado')::text, null::integer, null::varchar; return;
        end if;
        insert into vale_consumo (id_sucursal, serie, nro_vale, fec_emision, id_cliente, id_moneda, concepto, id_usuario)
        values (v_suc, v_serie, v_num, coalesce(nullif(p->>'fec_emision', '')::timestamp, now()), p->>'id_cliente',
            coalesce(nullif(p->>'id_moneda', '')::integer, 1), trim(p->>'concepto'), p->>'id_usuario')
        returning vale_consumo.id_vale into v_id;
    else
        if exists (select 1 from det_vale_consumo d where d.id_vale = v_id and d.cantidad_facturada > 0)
           or exists (select 1 from vale_consumo x where x.id_vale = v_id and x.id_estado <> 1) then
            return query select 'El vale ya fue facturado o anulado'::text, null::integer, null::varchar; return;
        end if;
        delete from det_vale_consumo d where d.id_vale = v_id;
        update vale_consumo x set id_cliente = p->>'id_cliente', concepto = trim(p->>'concepto'),
            fec_emision = coalesce(nullif(p->>'fec_emision', '')::timestamp, x.fec_emision), id_usuario = p->>'id_usuario'
        where x.id_vale = v_id returning x.nro_vale into v_num;
    end if;
    for v_l in select * from json_array_elements(p_det) loop
        continue when coalesce(v_l->>1, '') = '';
        v_item := v_item + 1;
        insert into det_vale_consumo (id_vale, item, id_producto, descripcion, unidad, id_unidad, cantidad, precio, total)
        values (v_id, v_item, v_l->>1, v_l->>2, v_l->>3, coalesce(nullif(fn_num(v_l->>7), 0)::integer, 1), fn_num(v_l->>4),
            fn_num(v_l->>5), fn_num(v_l->>6));
    end loop;
    update vale_consumo x set importe = (select coalesce(sum(d.total), 0) from det_vale_consumo d where d.id_vale = v_id) where x.id_vale = v_id;
    return query select 'Ok'::text, v_id, (v_serie || '-' || v_num)::varchar;
end $$;

create or replace function fn_anular_vale_consumo(p_id_vale integer, p_id_usuario text)
returns table (resultado text) language plpgsql as $$
begin
    if not exists (select 1 from vale_consumo where id_vale = p_id_vale) then
        return query select 'El vale no existe'::text; return;
    end if;
    if exists (select 1 from det_vale_consumo where id_vale = p_id_vale and cantidad_facturada > 0) then
        return query select 'El vale ya tiene productos facturados'::text; return;
    end if;
    update vale_consumo set id_estado = 3, id_usuario = coalesce(p_id_usuario, id_usuario) where id_vale = p_id_vale;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Credit requests: a pre-sale to be sold on credit is requested (term, instalments), approved or
-- rejected by a supervisor, then invoiced. States: 1 pending, 2 approved, 4 rejected.
-- ---------------------------------------------------------------------------------------------
create table solicitud_credito (
    id serial,
    id_sucursal integer not null references sucursal,
    serie varchar(4) not null default 'S001',
    numero varchar(8) not null,
    fecha timestamp not null default now(),
    id_pedido integer not null,
    id_sucursalpedido integer not null,
    importe numeric(14,2) not null default 0,
    plazo_dias integer not null default 30,
    nro_cuotas integer not null default 1,
    observacion text,
    id_estado integer not null default 1,
    fec_aprobacion timestamp,
    id_usuario_aprueba varchar(10),
    obs_aprobacion text,
    id_facturacion integer,
    id_usuario varchar(10),
    primary key (id, id_sucursal),
    foreign key (id_pedido, id_sucursalpedido) references pedido
);

-- Requests as frmListSolicitudCredito reads them (0..50).
create or replace view v_solicitud_credito as
select s.id, s.id_sucursal, s.serie, s.numero, s.fecha,                                -- 0..4
       coalesce(p.doc_cliente, c.documento) as doc_persona,                            -- 5
       coalesce(p.nomape_cliente, c.nombres) as cliente,                               -- 6
       case s.id_estado when 2 then 'APROBADA' when 4 then 'RECHAZADA' else 'PENDIENTE' end as estado, -- 7
       coalesce(s.observacion, '') as observacion,                                     -- 8
       s.importe, s.plazo_dias, s.nro_cuotas,                                          -- 9, 10, 11
       p.imp_bruto, p.imp_dscto, p.valor_venta, p.imp_igv, p.imp_total,                -- 12..16
       p.serie || '-' || p.numero as preventa,                                         -- 17
       p.fecha as fecha_preventa,                                                      -- 18
       coalesce(u.usuario, '') as usuario,                                             -- 19
       s.fec_aprobacion, coalesce(ua.usuario, '') as usuario_aprueba,                  -- 20, 21
       coalesce(s.obs_aprobacion, '') as obs_aprobacion,                               -- 22
       s.id_usuario,                                                                   -- 23
       p.id_cliente, coalesce(p.id_direccion, 0) as id_direccion,                      -- 24, 25
       p.id_moneda, p.id_tipoventa, p.id_igv, p.id_tipocambio, p.id_operacion,         -- 26..30
       coalesce(p.glosa, '') as glosa,                                                 -- 31
       coalesce(c.direccion, '') as direccion,                                         -- 32
       e.id_empresa, p.id_estado as id_estado_preventa, p.origen,                      -- 33, 34, 35
       coalesce(p.id_vendedor, '') as id_vendedor, coalesce(v.nombres, '') as vendedor, -- 36, 37
       s.fecha::date as fecha_solicitud,                                               -- 38
       case s.id_estado when 2 then 'SI' when 4 then 'NO' else 'PENDIENTE' end as aprobado, -- 39
       s.id_estado,                                                                    -- 40
       p.id_moneda as c41, 2 as c42, coalesce(p.id_operacion, 1) as c43,              -- 41 currency, 42 credit sale, 43 operation
       coalesce(p.tipo_documento, '') as tipo_documento,                               -- 44
       'CREDITO'::varchar as tipo_venta,                                               -- 45
       s.id_pedido as id_cotizapreventa, s.id_sucursalpedido,                          -- 46, 47
       coalesce(m.simbolo, '') as moneda,                                              -- 48
       p.imp_total as total,                                                           -- 49
       coalesce(s.id_facturacion, p.id_facturacion, 0) as id_facturacion               -- 50
from solicitud_credito s
join pedido p on p.id_pedido = s.id_pedido and p.id_sucursal = s.id_sucursalpedido
join persona c on c.id_persona = p.id_cliente
join sucursal e on e.id_sucursal = s.id_sucursal
left join persona v on v.id_persona = p.id_vendedor
left join usuario u on u.id_usuario = s.id_usuario
left join usuario ua on ua.id_usuario = s.id_usuario_aprueba
left join moneda m on m.id_moneda = p.id_moneda;

-- Printing a request (template pnlSolicitudCredito) with the pre-sale's lines.
create or replace view v_listar_solicitud_credito as
select s.id, s.id_sucursal, s.serie || '-' || s.numero as solicitud, s.fecha, s.doc_persona, s.cliente, s.estado,
       s.observacion, s.importe, s.plazo_dias, s.nro_cuotas, s.preventa, s.vendedor, d.item, d.descripcion, d.cantidad,
       d.precio, d.total
from v_solicitud_credito s
join det_pedido d on d.id_pedido = s.id_cotizapreventa and d.id_sucursal = s.id_sucursalpedido
order by d.item;

-- The pre-sale's lines for invoicing a request (the pre-sale lines' columns and the pre-sale's state).
create or replace view v_detcotizaprevente_solicitud_credito as
select d.*, p.id_estado
from v_detcotizaprevente d join pedido p on p.id_pedido = d.id_cotizapreventa and p.id_sucursal = d.id_sucursal;

-- Registers (p_id null) or changes a pending request for a pre-sale. Returns Ok, id and number.
create or replace function fn_grabar_solicitud_credito(p_id integer, p_id_sucursal integer, p_id_pedido integer,
    p_id_sucursalpedido integer, p_plazo integer, p_cuotas integer, p_observacion text, p_id_usuario text)
returns table (resultado text, id integer, numero varchar) language plpgsql as $$
declare
    v_id integer := nullif(p_id, 0);
    v_num varchar;
    v_total numeric;
begin
    select x.imp_total into v_total from pedido x where x.id_pedido = p_id_pedido and x.id_sucursal = p_id_sucursalpedido
        and not x.cotizacion and x.id_estado = 1 and x.id_facturacion is null;
    if v_total is null then
        return query select 'Seleccione una preventa pendiente de facturar'::text, null::integer, null::varchar; return;
    end if;
    if coalesce(p_plazo, 0) <= 0 or coalesce(p_cuotas, 0) <= 0 then
        return query select 'Ingrese el plazo y el número de cuotas'::text, null::integer, null::varchar; return;
    end if;
    if v_id is null then
        if exists (select 1 from solicitud_credito x where x.id_pedido = p_id_pedido and x.id_sucursalpedido = p_id_sucursalpedido
                   and x.id_estado in (1, 2)) then
            return query select 'La preventa ya tiene una solicitud de crédito'::text, null::integer, null::varchar; return;
        end if;
        select lpad((coalesce(max(fn_num(x.numero)), 0) + 1)::bigint::text, 7, '0') into v_num
        from solicitud_credito x where x.id_sucursal = p_id_sucursal;
        insert into solicitud_credito (id_sucursal, numero, id_pedido, id_sucursalpedido, importe, plazo_dias, nro_cuotas, observacion, id_usuario)
        values (p_id_sucursal, v_num, p_id_pedido, p_id_sucursalpedido, v_total, p_plazo, p_cuotas, p_observacion, p_id_usuario)
        returning solicitud_credito.id into v_id;
    else
        update solicitud_credito x set plazo_dias = p_plazo, nro_cuotas = p_cuotas, observacion = p_observacion, importe = v_total
        where x.id = v_id and x.id_sucursal = p_id_sucursal and x.id_estado = 1
        returning x.numero into v_num;
        if v_num is null then
            return query select 'Solo se modifican solicitudes pendientes'::text, null::integer, null::varchar; return;
        end if;
    end if;
    return query select 'Ok'::text, v_id, ('S001-' || v_num)::varchar;
end $$;

-- Approves (true) or rejects a pending request.
create or replace function fn_aprobar_solicitud_credito(p_id integer, p_id_sucursal integer, p_aprobar boolean,
    p_observacion text, p_id_usuario text)
returns table (resultado text) language plpgsql as $$
begin
    if not exists (select 1 from solicitud_credito where id = p_id and id_sucursal = p_id_sucursal and id_estado = 1) then
        return query select 'La solicitud ya fue atendida'::text; return;
    end if;
    if not p_aprobar and coalesce(trim(p_observacion), '') = '' then
        return query select 'Ingrese el motivo del rechazo'::text; return;
    end if;
    update solicitud_credito set id_estado = case when p_aprobar then 2 else 4 end, fec_aprobacion = now(),
        id_usuario_aprueba = p_id_usuario, obs_aprobacion = p_observacion
    where id = p_id and id_sucursal = p_id_sucursal;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Sales goals (a quota per seller and month, proposed from the sales of a range of months plus an
-- increase), objectives per seller, and the sellers' weekly customer visits.
-- ---------------------------------------------------------------------------------------------
create table meta_venta (
    id_meta serial primary key,
    id_periodo integer not null,
    id_mes integer not null,
    id_vendedor varchar(20) not null references persona,
    cantidad numeric(14,2) not null default 0,
    participacion numeric(8,2) not null default 0,
    cuota numeric(14,2) not null default 0,
    id_mesinicial integer,
    id_mesfinal integer,
    id_usuario varchar(10),
    unique (id_periodo, id_mes, id_vendedor)
);

create table objetivo_venta (
    id_objetivo serial primary key,
    id_periodo integer not null,
    id_mes integer not null,
    id_vendedor varchar(20) not null references persona,
    id_tipoobjetivo integer not null,
    id_tipoventa integer not null default 1,
    importe numeric(14,2) not null,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10)
);

create or replace view v_objetivo_venta as
select o.id_objetivo, o.id_periodo, o.id_mes, o.id_vendedor, p.nombres as vendedor, o.id_tipoobjetivo, o.id_tipoventa,
       o.importe, o.id_estado
from objetivo_venta o join persona p on p.id_persona = o.id_vendedor;

-- Proposed quotas for month p_mes_obj: each seller's sales of months p_mes_ini..p_mes_fin (this
-- year), his share of them, and the monthly average raised by p_incremento percent.
create or replace function fn_rec_objetivos_ventas(p_mes_ini integer, p_mes_fin integer, p_mes_obj integer, p_incremento numeric)
returns table (id_vendedor varchar, vendedor varchar, cantidad numeric, participacion numeric, cuota numeric, mes integer)
language sql as $$
    with v as (
        select f.id_vendedor, sum(f.imp_total) as total
        from facturacion f
        where f.id_vendedor is not null and f.id_estado <> 3 and f.id_comprobante not in (4, 5)
          and extract(year from f.fecha_venta) = extract(year from current_date)
          and extract(month from f.fecha_venta) between p_mes_ini and p_mes_fin
        group by f.id_vendedor)
    select v.id_vendedor::varchar, p.nombres::varchar, v.total,
           round(v.total * 100 / nullif(sum(v.total) over (), 0), 2),
           round(v.total / greatest(p_mes_fin - p_mes_ini + 1, 1) * (1 + coalesce(p_incremento, 0) / 100), 2),
           p_mes_obj
    from v join persona p on p.id_persona = v.id_vendedor
    order by v.total desc;
$$;

-- Saves the quotas of a month: p the IdFacturacion bean as JSON (id_periodo, id_mes, id_mesinicial,
-- id_mesfinal, id_usuario); p_det the grid [seller, name, amount, share, quota, month].
create or replace function fn_grabar_meta_ventas(p json, p_det json)
returns table (resultado text) language plpgsql as $$
declare v_l json; n integer := 0;
begin
    if json_array_length(coalesce(p_det, '[]'::json)) = 0 then
        return query select 'Consulte las metas antes de grabarlas'::text; return;
    end if;
    for v_l in select * from json_array_elements(p_det) loop
        insert into meta_venta (id_periodo, id_mes, id_vendedor, cantidad, participacion, cuota, id_mesinicial, id_mesfinal, id_usuario)
        values ((p->>'id_periodo')::integer, (p->>'id_mes')::integer, v_l->>0, fn_num(v_l->>2), fn_num(v_l->>3), fn_num(v_l->>4),
            (p->>'id_mesinicial')::integer, (p->>'id_mesfinal')::integer, p->>'id_usuario')
        on conflict (id_periodo, id_mes, id_vendedor) do update set cantidad = excluded.cantidad,
            participacion = excluded.participacion, cuota = excluded.cuota;
        n := n + 1;
    end loop;
    return query select 'Ok'::text;
end $$;

-- Saves (op 1) or changes (op 2, id_objetivo) a seller's objective; p: the IdFacturacion bean as JSON.
create or replace function fn_grabar_objetivo(p json)
returns table (resultado text, id_objetivo integer) language plpgsql as $$
declare v integer;
begin
    if coalesce(p->>'id_vendedor', '') = '' or not exists (select 1 from persona where id_persona = p->>'id_vendedor') then
        return query select 'Seleccione el vendedor'::text, null::integer; return;
    end if;
    if fn_num(p->>'importe_obj') <= 0 then
        return query select 'Ingrese el importe del objetivo'::text, null::integer; return;
    end if;
    if coalesce((p->>'op')::integer, 1) = 2 and coalesce((p->>'id_objetivo')::integer, 0) > 0 then
        update objetivo_venta o set importe = fn_num(p->>'importe_obj'), id_periodo = (p->>'id_periodo')::integer,
            id_mes = (p->>'id_mes')::integer, id_tipoobjetivo = (p->>'id_tipoobjetivo')::integer,
            id_tipoventa = (p->>'id_tipoventa')::integer, id_vendedor = p->>'id_vendedor'
        where o.id_objetivo = (p->>'id_objetivo')::integer returning o.id_objetivo into v;
    else
        insert into objetivo_venta (id_periodo, id_mes, id_vendedor, id_tipoobjetivo, id_tipoventa, importe, id_estado, id_usuario)
        values ((p->>'id_periodo')::integer, (p->>'id_mes')::integer, p->>'id_vendedor', (p->>'id_tipoobjetivo')::integer,
            coalesce((p->>'id_tipoventa')::integer, 1), fn_num(p->>'importe_obj'), coalesce((p->>'id_estado')::integer, 1), p->>'id_usuario')
        returning objetivo_venta.id_objetivo into v;
    end if;
    return query select 'Ok'::text, v;
end $$;

-- The customers a seller visits on each weekday, and the visit plans saved for a date.
create table cliente_visita (
    id_cliente varchar(20) not null references persona,
    id_direccion bigint,
    id_vendedor varchar(20) not null references persona,
    id_diasemana integer not null,
    primary key (id_cliente, id_vendedor, id_diasemana)
);
insert into cliente_visita (id_cliente, id_direccion, id_vendedor, id_diasemana)
select c.id_persona, (select min(d.id_direccion) from direccion d where d.id_persona = c.id_persona), '00000005', 2
from persona c where c.id_persona in ('00000002', '00000003');

create table programacion_visita (
    id_programacion serial primary key,
    fecha_visita date not null,
    id_vendedor varchar(20) not null,
    id_diasemana integer not null,
    id_sucursal integer not null,
    id_estado integer not null default 1,
    id_usuario varchar(10),
    creado timestamp not null default now()
);

create table det_programacion_visita (
    id_programacion integer not null references programacion_visita on delete cascade,
    item integer not null,
    id_cliente varchar(20) not null,
    id_direccion bigint,
    primary key (id_programacion, item)
);

-- frmProgramacionVisitasClientes reads 0 document, 1 customer, 2 address, 5 customer id, 8 zone,
-- 9 balance (credit sales not annulled) and 11 address id.
create or replace view v__programacion__visitas__clientes__x__vendedor as
select c.documento as doc_persona, c.nombres as cliente, coalesce(d.direccion, c.direccion, '') as direccion,  -- 0..2
       v.nombres as vendedor, ds.descripcion as dia,                                                            -- 3, 4
       cv.id_cliente, cv.id_vendedor, cv.id_diasemana,                                                          -- 5, 6, 7
       coalesce(z.zona, '') as zona,                                                                            -- 8
       coalesce((select sum(f.imp_total) from facturacion f where f.id_cliente = cv.id_cliente and f.id_tipoventa = 2
                 and f.id_estado <> 3), 0) as saldo,                                                            -- 9
       coalesce(c.telefono, '') as telefono,                                                                    -- 10
       coalesce(cv.id_direccion, 0) as id_direccion                                                             -- 11
from cliente_visita cv
join persona c on c.id_persona = cv.id_cliente
join persona v on v.id_persona = cv.id_vendedor
left join dia_semana ds on ds.id_diasemana = cv.id_diasemana
left join direccion d on d.id_direccion = cv.id_direccion
left join sector se on se.id_sector = d.id_sector
left join zona z on z.id_zona = se.id_zona;

create or replace view v__programacion__visitas__clientes__x__vendedor_r as
select * from v__programacion__visitas__clientes__x__vendedor order by zona, cliente;

-- Saves the visit plan of a seller for a date: p the IdProgramacionVisitas bean as JSON; p_det the
-- grid [document, customer, address, zone, balance, customer id, address id]. The grid's customers
-- become the seller's list for that weekday.
create or replace function fn_grabar_programacion_visitas(p json, p_det json)
returns table (resultado text, id_programacion integer) language plpgsql as $$
declare
    v_id integer;
    v_l json;
    v_item integer := 0;
    v_vend varchar := p->>'id_vendedor';
    v_dia integer := (p->>'id_diasemana')::integer;
begin
    if coalesce(v_vend, '') = '' or v_dia is null then
        return query select 'Seleccione el vendedor y el día'::text, null::integer; return;
    end if;
    if json_array_length(coalesce(p_det, '[]'::json)) = 0 then
        return query select 'No hay clientes que programar'::text, null::integer; return;
    end if;
    insert into programacion_visita (fecha_visita, id_vendedor, id_diasemana, id_sucursal, id_estado, id_usuario)
    values (coalesce(nullif(p->>'fechavisita', '')::date, current_date), v_vend, v_dia, coalesce((p->>'id_sucursal')::integer, 1),
        coalesce((p->>'id_estado')::integer, 1), p->>'id_usuario')
    returning programacion_visita.id_programacion into v_id;
    delete from cliente_visita where id_vendedor = v_vend and id_diasemana = v_dia;
    for v_l in select * from json_array_elements(p_det) loop
        continue when coalesce(v_l->>5, '') = '';
        v_item := v_item + 1;
        insert into det_programacion_visita values (v_id, v_item, v_l->>5, nullif(fn_num(v_l->>6), 0)::bigint);
        insert into cliente_visita values (v_l->>5, nullif(fn_num(v_l->>6), 0)::bigint, v_vend, v_dia) on conflict do nothing;
    end loop;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Loyalty: prizes and the points exchanged for them (prize vouchers, type 42 series 0001), and the
-- catalogue discount rules.
-- ---------------------------------------------------------------------------------------------
create table premio (
    id serial primary key,
    descripcion varchar(200) not null,
    id_producto varchar(20) not null,
    id_unidadventa integer,
    cantidad numeric(14,4) not null default 1,
    precio numeric(14,2) not null default 0,
    puntos numeric(14,2) not null,
    descuenta_stock boolean not null default false,
    genera_cupon boolean not null default false,
    id_estado integer not null default 1 references estado
);

-- The prizes offered (frmNewAsignaPremio reads 0 id, 1 description, 4 points).
create or replace view v_premios as
select p.id, p.descripcion, p.id_producto, p.cantidad, p.puntos, p.precio, p.id_unidadventa, p.descuenta_stock, p.id_estado
from premio p where p.id_estado = 1 order by p.descripcion;

create table canje_puntos (
    id serial primary key,
    id_comprobante integer not null default 42,
    serie varchar(4) not null,
    numero varchar(8) not null,
    fecha timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    premio_id integer not null references premio,
    puntos numeric(14,2) not null,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10)
);

-- Saves (op 1) or changes (op 2, id) a prize; p: the IdFacturacion bean as JSON.
create or replace function fn_grabar_premio(p json)
returns table (resultado text, id integer) language plpgsql as $$
declare v integer;
begin
    if coalesce(p->>'id_producto', '') = '' or not exists (select 1 from producto x where x.id_producto = p->>'id_producto') then
        return query select 'Seleccione el producto del premio'::text, null::integer; return;
    end if;
    if fn_num(p->>'puntos') <= 0 then
        return query select 'Ingrese los puntos del premio'::text, null::integer; return;
    end if;
    if coalesce((p->>'op')::integer, 1) = 2 and fn_num(p->>'id') > 0 then
        update premio x set descripcion = p->>'descripcion_premio', id_producto = p->>'id_producto',
            id_unidadventa = nullif(p->>'id_unidadventa', '')::integer, cantidad = fn_num(p->>'cantidad'),
            precio = fn_num(p->>'precio'), puntos = fn_num(p->>'puntos'), descuenta_stock = (p->>'descuenta_stock')::boolean
        where x.id = fn_num(p->>'id')::integer returning x.id into v;
    else
        insert into premio (descripcion, id_producto, id_unidadventa, cantidad, precio, puntos, descuenta_stock, genera_cupon)
        values (p->>'descripcion_premio', p->>'id_producto', nullif(p->>'id_unidadventa', '')::integer, fn_num(p->>'cantidad'),
            fn_num(p->>'precio'), fn_num(p->>'puntos'), coalesce((p->>'descuenta_stock')::boolean, false),
            coalesce((p->>'genera_cupon')::boolean, false))
        returning premio.id into v;
    end if;
    return query select 'Ok'::text, v;
end $$;

-- Gives a prize to a customer for his points; the voucher takes the next number of its series.
create or replace function fn_grabar_canje_puntos(p json)
returns table (resultado text, id integer, numero varchar) language plpgsql as $$
declare
    v integer;
    v_num varchar;
    v_pr premio%rowtype;
begin
    select * into v_pr from premio x where x.id = fn_num(p->>'premio_id')::integer and x.id_estado = 1;
    if not found then
        return query select 'Seleccione correctamente el premio'::text, null::integer, null::varchar; return;
    end if;
    if coalesce(p->>'id_cliente', '') = '' or not exists (select 1 from persona where id_persona = p->>'id_cliente') then
        return query select 'Seleccione el cliente'::text, null::integer, null::varchar; return;
    end if;
    update config_series cs set numero = cs.numero + 1
    where cs.id_comprobante = 42 and cs.serie = coalesce(nullif(p->>'serie', ''), '0001') and cs.id_sucursal = 1
    returning lpad(cs.numero::text, 7, '0') into v_num;
    v_num := coalesce(v_num, p->>'numero');
    insert into canje_puntos (serie, numero, fecha, id_cliente, premio_id, puntos, id_usuario)
    values (coalesce(nullif(p->>'serie', ''), '0001'), v_num, coalesce(nullif(p->>'fecha', '')::timestamp, now()), p->>'id_cliente',
        v_pr.id, v_pr.puntos, p->>'id_usuario')
    returning canje_puntos.id into v;
    return query select 'Ok'::text, v, v_num;
end $$;

create table regla_descuento (
    id_catalogo_dscto serial primary key,
    id_sucursal integer not null references sucursal,
    nombre varchar(120) not null,
    cantidad numeric(14,4) not null default 0,
    fecha_ini timestamp not null,
    fecha_fin timestamp not null,
    descuento numeric(14,2) not null,
    id_moneda integer not null default 1,
    id_tipodscto integer not null default 1,
    id_estado integer not null default 1 references estado,
    glosa text
);

create or replace view v_reglas_descuento as
select r.id_catalogo_dscto, r.nombre, r.cantidad, r.fecha_ini, r.fecha_fin, r.descuento,
       case r.id_tipodscto when 2 then 'PORCENTAJE' else 'IMPORTE' end as tipo_descuento, r.id_moneda, r.id_estado, r.id_sucursal
from regla_descuento r;

-- Saves (op 1) or changes (op 2) a catalogue discount rule; p: the IdFacturacion bean as JSON.
create or replace function fn_grabar_reglas_descuentos(p json)
returns table (resultado text, id_catalogo_dscto integer) language plpgsql as $$
declare v integer;
begin
    if coalesce(trim(p->>'nombre'), '') = '' then
        return query select 'Ingrese el nombre de la regla'::text, null::integer; return;
    end if;
    if (p->>'fecha_fin')::timestamp < (p->>'fecha_ini')::timestamp then
        return query select 'La fecha final es anterior a la inicial'::text, null::integer; return;
    end if;
    if (p->>'id_tipodscto') = '2' and fn_num(p->>'descuento') > 100 then
        return query select 'El porcentaje de descuento no puede exceder 100'::text, null::integer; return;
    end if;
    if coalesce((p->>'op')::integer, 1) = 2 and fn_num(p->>'id_catalogo_dscto') > 0 then
        update regla_descuento r set nombre = trim(p->>'nombre'), cantidad = fn_num(p->>'cantidad'),
            fecha_ini = (p->>'fecha_ini')::timestamp, fecha_fin = (p->>'fecha_fin')::timestamp, descuento = fn_num(p->>'descuento'),
            id_moneda = (p->>'id_moneda')::integer, id_tipodscto = (p->>'id_tipodscto')::integer, id_estado = (p->>'id_estado')::integer
        where r.id_catalogo_dscto = fn_num(p->>'id_catalogo_dscto')::integer returning r.id_catalogo_dscto into v;
    else
        insert into regla_descuento (id_sucursal, nombre, cantidad, fecha_ini, fecha_fin, descuento, id_moneda, id_tipodscto, id_estado, glosa)
        values (coalesce((p->>'id_sucursal')::integer, 1), trim(p->>'nombre'), fn_num(p->>'cantidad'), (p->>'fecha_ini')::timestamp,
            (p->>'fecha_fin')::timestamp, fn_num(p->>'descuento'), coalesce((p->>'id_moneda')::integer, 1),
            coalesce((p->>'id_tipodscto')::integer, 1), coalesce((p->>'id_estado')::integer, 1), p->>'glosa')
        returning regla_descuento.id_catalogo_dscto into v;
    end if;
    return query select 'Ok'::text, v;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Sales utilities: a sale's customer or state changed, a product replaced by another in the
-- sales lines (frmCambiarItemDetalleVenta lists them from the reports module's v_ventasxproducto).
-- ---------------------------------------------------------------------------------------------

-- The customer of a sale (p: the IdFacturacion bean as JSON).
create or replace function fn_actualizar_cliente_venta(p json)
returns table (resultado text) language plpgsql as $$
begin
    if coalesce(p->>'id_cliente', '') = '' or not exists (select 1 from persona where id_persona = p->>'id_cliente') then
        return query select 'Seleccione el cliente'::text; return;
    end if;
    update facturacion f set id_cliente = p->>'id_cliente', id_direccion = nullif(nullif(p->>'id_direccion', ''), '0')::bigint,
        doc_cliente = p->>'dni_cliente', nomape_cliente = p->>'nomape_cliente', direccion_cliente = p->>'direccion_cliente'
    where f.id_facturacion = (p->>'id_facturacion')::integer and f.id_sucursal = (p->>'id_sucursal')::integer and f.id_estado <> 3;
    if not found then
        return query select 'El documento no existe o está anulado'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- The state of a sale, with its reason.
create or replace function fn_change_status_facturacion(p json)
returns table (resultado text) language plpgsql as $$
begin
    if not exists (select 1 from estado where id_estado = nullif(p->>'id_estado', '')::integer) then
        return query select 'Seleccione el estado'::text; return;
    end if;
    update facturacion f set id_estado = (p->>'id_estado')::integer, glosa = coalesce(nullif(p->>'glosa', ''), f.glosa)
    where f.id_facturacion = (p->>'id_facturacion')::integer and f.id_sucursal = (p->>'id_sucursal')::integer;
    if not found then
        return query select 'El documento no existe'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- Replaces a product (and unit) by another in the branch's sales lines, and in the purchases'
-- lines too when asked (actualiza_compra). Returns Ok and the lines changed.
create or replace function fn_grabar_cambio_item(p json)
returns table (resultado text, lineas integer) language plpgsql as $$
declare n integer := 0;
begin
    if coalesce(p->>'id_producto_dest', '') = '' or not exists (select 1 from producto where id_producto = p->>'id_producto_dest') then
        return query select 'Seleccione el producto de destino'::text, 0; return;
    end if;
    if p->>'id_producto_ori' = p->>'id_producto_dest' and p->>'id_unidad_ori' = p->>'id_unidad_dest' then
        return query select 'El producto de destino es el mismo de origen'::text, 0; return;
    end if;
    update det_facturacion d set id_producto = p->>'id_producto_dest', id_unidad = nullif(p->>'id_unidad_dest', '')::integer,
        descripcion = (select nombre_largo from producto where id_producto = p->>'id_producto_dest')
    where d.id_sucursal = (p->>'id_sucursal')::integer and d.id_producto = p->>'id_producto_ori'
      and coalesce(d.id_unidad, 0) = coalesce(nullif(p->>'id_unidad_ori', '')::integer, 0);
    get diagnostics n = row_count;
    if coalesce((p->>'actualiza_compra')::boolean, false) and to_regclass('det_compra') is not null then
        execute 'update det_compra set id_producto = $1 where id_producto = $2' using p->>'id_producto_dest', p->>'id_producto_ori';
    end if;
    return query select 'Ok'::text, n;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Documents printed for a sale (frmImprimirDocumentos, from the list of table reporte): delivery
-- record, additional clause, sales contract, powers of attorney, private delivery document. Each
-- has the sale's header, the company, the customer and the lines.
-- ---------------------------------------------------------------------------------------------
create or replace view v_documentos_contrato as
select f.id_facturacion, f.id_sucursal, f.serie || '-' || f.numero as documento, f.fecha_venta,
       coalesce(f.doc_cliente, c.documento) as doc_cliente, coalesce(f.nomape_cliente, c.nombres) as cliente,
       coalesce(f.direccion_cliente, c.direccion, '') as direccion_cliente, em.razon_social as empresa, em.ruc,
       coalesce(m.simbolo, '') as moneda, d.item, d.id_producto, d.descripcion, d.cantidad, d.precio, d.total,
       f.valor_venta, f.imp_igv, f.imp_total
from facturacion f
join persona c on c.id_persona = f.id_cliente
join sucursal s on s.id_sucursal = f.id_sucursal
join empresa em on em.id_empresa = s.id_empresa
join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
left join moneda m on m.id_moneda = f.id_moneda
order by d.item;
create or replace view v_actaentrega as select 'ACTA DE ENTREGA'::varchar as titulo, x.* from v_documentos_contrato x;
create or replace view v_clausulaadicional as select 'CLAUSULA ADICIONAL'::varchar as titulo, x.* from v_documentos_contrato x;
create or replace view v_documentoprivadoentrega as select 'DOCUMENTO PRIVADO DE ENTREGA'::varchar as titulo, x.* from v_documentos_contrato x;
create or replace view v_cartapoder as select 'CARTA PODER'::varchar as titulo, x.* from v_documentos_contrato x;
create or replace view v_cartacompromiso as select 'CARTA PODER Y COMPROMISO'::varchar as titulo, x.* from v_documentos_contrato x;
create or replace view v_info_contrato as select 'CONTRATO DE COMPRA VENTA'::varchar as titulo, x.* from v_documentos_contrato x;

-- The list of documents follows the screen's ids (1 sale document, 2 delivery record, 3 additional
-- clause, 4 contract, 5 power of attorney, 6 private delivery document, 8 power and commitment).
update reporte set descripcion = 'ACTA DE ENTREGA', path = 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\ActaEntrega.jasper' where id_reporte = 2;
insert into reporte (id_reporte, item, descripcion, path) values
 (3, 3, 'CLAUSULA ADICIONAL', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\ClausulaAdicional.jasper'),
 (4, 4, 'CONTRATO DE COMPRA VENTA', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\Contrato.jasper'),
 (5, 5, 'CARTA PODER', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\CartaPoder.jasper'),
 (6, 6, 'DOCUMENTO PRIVADO DE ENTREGA', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\DocumentoPrivadoEntrega.jasper'),
 (8, 8, 'CARTA PODER Y COMPROMISO', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\CartaPoderCompromiso.jasper')
on conflict do nothing;
select setval('reporte_id_reporte_seq', greatest((select max(id_reporte) from reporte), 8));

-- ---------------------------------------------------------------------------------------------
-- The weighing ticket printed from the weighings list (frmListPesaje, template tiketPesaje) over
-- the sales module's weighings (created only when that module has not defined it).
-- ---------------------------------------------------------------------------------------------
do $$
begin
    if to_regclass('v_ticket_pesaje_r') is null and to_regclass('pesaje') is not null then
        create view v_ticket_pesaje_r as
        select ps.pesaje_id, ps.serie, ps.numero, ps.fecha, pe.documento as doc_cliente, pe.nombres as cliente,
               coalesce(ps.placa, '') as placa, coalesce(ps.marca, '') as marca, coalesce(ps.color, '') as color,
               coalesce(ps.modelo, '') as modelo, ps.peso_bruto, ps.peso_tara, ps.peso_neto,
               coalesce(ps.observaciones, '') as observaciones, ps.sucursal_id, ps.id_estado
        from pesaje ps join persona pe on pe.id_persona = ps.id_cliente;
    end if;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Menu: the screens of this file (9xx) under Ventas (3) and Créditos (7).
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
