-- Quotes, pre-sales and mobile orders.
-- Quotes and pre-sales are rows of the sales module's order table "pedido" (06_ventas.sql owns it;
-- it is created here only when absent, with the same definition): a quote has cotizacion = true,
-- a pre-sale false. This file adds the columns that quotes and pre-sales carry besides an order's,
-- the follow-up notes of quotes, and the views and functions of the quotes and pre-sales screens.

create table if not exists pedido (
    id_pedido serial,
    id_sucursal integer not null references sucursal,
    id_comprobante integer not null,
    serie varchar(4) not null,
    numero varchar(8) not null,
    fecha timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    doc_cliente varchar(15),
    nomape_cliente varchar(200),
    id_vendedor varchar(20),
    id_moneda integer not null default 1,
    id_tipoventa integer not null default 1,
    imp_bruto numeric(14,2) not null default 0,
    imp_dscto numeric(14,2) not null default 0,
    valor_venta numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    imp_total numeric(14,2) not null default 0,
    glosa text,
    tipo_documento varchar(2),
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado,
    primary key (id_pedido, id_sucursal)
);

create table if not exists det_pedido (
    id_pedido integer not null,
    id_sucursal integer not null,
    item integer not null,
    id_producto varchar(20) not null,
    descripcion varchar(250),
    id_unidad integer,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null,
    total numeric(14,2) not null default 0,
    primary key (id_pedido, id_sucursal, item),
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

alter table pedido add column if not exists cotizacion boolean not null default false,
    add column if not exists id_empresa integer not null default 1,
    add column if not exists id_direccion bigint,
    add column if not exists id_tipocambio integer,
    add column if not exists id_igv integer,
    add column if not exists id_operacion integer,
    add column if not exists id_valides integer,
    add column if not exists id_tiempo integer,
    add column if not exists atencion_para varchar(200),
    add column if not exists fecvalido_hasta timestamp,
    add column if not exists id_tranzaccion varchar(4) default '20',
    add column if not exists id_cotizacion integer,
    add column if not exists id_sucursalcotizacion integer,
    add column if not exists origen varchar(10) not null default 'PC',
    add column if not exists id_facturacion integer,
    add column if not exists id_sucursalfacturacion integer;

alter table det_pedido add column if not exists tipo varchar(20) not null default 'Regular',
    add column if not exists unidad varchar(20),
    add column if not exists lista varchar(60),
    add column if not exists id_lista integer,
    add column if not exists porc_dscto numeric(8,2) not null default 0,
    add column if not exists subtotal numeric(14,2) not null default 0,
    add column if not exists porc_igv numeric(8,2) not null default 0,
    add column if not exists imp_bruto numeric(14,2) not null default 0,
    add column if not exists imp_igv numeric(14,2) not null default 0,
    add column if not exists imp_dscto numeric(14,2) not null default 0,
    add column if not exists costo numeric(14,4) not null default 0,
    add column if not exists val_unidad numeric(14,4) not null default 1,
    add column if not exists id_almacen integer not null default 1;

-- The materials that make up a quote line (its composition, frmNewItemCotizacion).
create table det_pedido_composicion (
    id_pedido integer not null,
    id_sucursal integer not null,
    item integer not null,
    id_producto_cp varchar(20) not null,
    id_producto varchar(20) not null,
    descripcion varchar(250),
    cantidad numeric(14,4) not null,
    costo numeric(14,4) not null default 0,
    id_unidad integer,
    primary key (id_pedido, id_sucursal, item),
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

-- Follow-up of a quote: each contact with the customer.
create table seguimiento_cotizacion (
    id_seguimiento serial primary key,
    id_pedido integer not null,
    id_sucursal integer not null,
    fecha timestamp not null default now(),
    tema varchar(200) not null,
    concepto text,
    fec_proximacita date,
    hora_cita varchar(10),
    id_usuario varchar(10),
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

-- ---------------------------------------------------------------------------------------------
-- Views. Column order as the screens read them by index (frmListCotizacion, frmNewCotizacion,
-- frmListPreventa, frmSearchPreventas, frmDetallepreventa and the points of sale).
-- ---------------------------------------------------------------------------------------------
create or replace view V_CABCOTIZACION as
select p.serie || '-' || p.numero as documento,                         -- 0
       p.fecha,                                                          -- 1
       coalesce(p.doc_cliente, c.documento) as doc_persona,              -- 2
       coalesce(p.nomape_cliente, c.nombres) as cliente,                 -- 3
       coalesce(m.simbolo, '') as moneda,                                -- 4
       coalesce(te.descripcion, '') as tiempo_entrega,                   -- 5
       coalesce(tv.descripcion, '') as validez,                          -- 6
       case p.id_tipoventa when 2 then 'CREDITO' else 'CONTADO' end as forma_pago, -- 7
       p.imp_bruto, p.imp_dscto, p.valor_venta, p.imp_igv, p.imp_total,  -- 8..12
       coalesce(u.usuario, '') as usuario,                               -- 13
       e.descripcion as estado,                                          -- 14
       p.serie, p.numero,                                                -- 15, 16
       coalesce(v.nombres, '') as vendedor, coalesce(p.id_vendedor, '') as id_vendedor, -- 17, 18
       coalesce(p.atencion_para, '') as atencion_para, coalesce(p.glosa, '') as glosa,  -- 19, 20
       p.id_cliente, coalesce(p.id_direccion, 0) as id_direccion,        -- 21, 22
       p.id_tiempo, coalesce(p.id_valides, 1) as id_valides,             -- 23, 24
       p.id_moneda, p.id_tipoventa, p.id_estado,                         -- 25, 26, 27
       coalesce(p.id_operacion, 1) as id_operacion,                      -- 28
       p.id_pedido as id_cotizapreventa, p.id_sucursal,                  -- 29, 30
       p.id_empresa, p.fecvalido_hasta,                                  -- 31, 32
       (select count(*) from pedido x where x.id_cotizacion = p.id_pedido and x.id_sucursalcotizacion = p.id_sucursal
           and x.id_estado <> 3)::text as preventas,                    -- 33
       p.id_usuario, p.id_sucursal as id_sucursalcotizacion,             -- 34, 35
       p.id_comprobante, coalesce(p.id_tranzaccion, '20') as id_tranzaccion -- 36, 37
from pedido p
join persona c on c.id_persona = p.id_cliente
join estado e on e.id_estado = p.id_estado
left join persona v on v.id_persona = p.id_vendedor
left join usuario u on u.id_usuario = p.id_usuario
left join moneda m on m.id_moneda = p.id_moneda
left join tiempo_entrega te on te.id_tiempo = p.id_tiempo
left join tiempo_validez tv on tv.id_valides = p.id_valides
where p.cotizacion;

create or replace view V_CABPREVENTA as
select p.serie || '-' || p.numero as documento,                         -- 0
       p.fecha,                                                          -- 1
       coalesce(p.doc_cliente, c.documento) as doc_persona,              -- 2
       coalesce(p.nomape_cliente, c.nombres) as cliente,                 -- 3
       coalesce(m.simbolo, '') as moneda,                                -- 4
       p.imp_bruto, p.imp_dscto, p.valor_venta, p.imp_igv, p.imp_dscto as imp_percepcion, -- 5..9
       p.imp_total,                                                      -- 10
       coalesce(u.usuario, '') as usuario,                               -- 11
       case when p.id_facturacion is not null and p.id_estado = 1 then 'Facturado' else e.descripcion end as estado, -- 12
       p.serie, p.numero,                                                -- 13, 14
       coalesce(v.nombres, '') as vendedor, coalesce(p.id_vendedor, '') as id_vendedor, -- 15, 16
       coalesce(p.glosa, '') as glosa, p.id_cliente, coalesce(p.id_direccion, 0) as id_direccion, -- 17, 18, 19
       p.id_moneda, p.id_tipoventa, coalesce(p.id_operacion, 1) as id_operacion, -- 20, 21, 22
       coalesce(p.tipo_documento, '') as tipo_documento,                 -- 23
       p.id_estado,                                                      -- 24
       p.id_empresa,                                                     -- 25
       p.id_pedido as id_cotizapreventa, p.id_sucursal,                  -- 26, 27
       p.id_cotizacion, p.id_sucursalcotizacion,                         -- 28, 29
       coalesce(p.atencion_para, '') as atencion_para,                   -- 30
       case when p.id_facturacion is null then p.imp_total else 0 end as pendiente, -- 31 what is left to invoice
       p.origen, p.id_igv, p.id_tipocambio, p.id_facturacion,            -- 32..35
       p.id_comprobante,                                                 -- 36
       coalesce(p.id_tranzaccion, '20') as id_tranzaccion,               -- 37
       p.id_sucursalfacturacion, c.direccion as direccion_cliente, p.fecvalido_hasta, -- 38, 39, 40
       ''::varchar as mesa, 0 as id_piso, 0 as mesaid, 0 as id_mesacomanda, -- 41..44
       coalesce(v.documento, '') as doc_vendedor                          -- 45
from pedido p
join persona c on c.id_persona = p.id_cliente
join estado e on e.id_estado = p.id_estado
left join persona v on v.id_persona = p.id_vendedor
left join usuario u on u.id_usuario = p.id_usuario
left join moneda m on m.id_moneda = p.id_moneda
where not p.cotizacion;

-- Lines of a quote or pre-sale in the column order of the quote screen's grid (0..27 as the grid,
-- then ids and the points of sale's extra columns).
create or replace view v_detcotizaprevente as
select d.item,                                                           -- 0
       d.tipo,                                                           -- 1
       d.id_producto,                                                    -- 2
       d.descripcion,                                                    -- 3
       coalesce(d.unidad, un.desc_corta, '') as unidad,                  -- 4
       d.cantidad,                                                       -- 5
       coalesce(d.lista, '') as lista,                                   -- 6
       d.precio, d.porc_dscto, d.total,                                  -- 7, 8, 9
       false as agrega,                                                  -- 10
       d.id_unidad, d.id_lista, d.subtotal, d.porc_igv, d.imp_bruto,     -- 11..15
       true as cantidad_edita, true as controla_stock, d.costo,          -- 16, 17, 18
       '1'::varchar as estado_linea, d.val_unidad, 0::numeric as valor_minimo, -- 19, 20, 21
       d.imp_igv, d.imp_dscto,                                           -- 22, 23
       0 as op, d.item as id_old,                                        -- 24, 25
       d.id_pedido as id_cotizapreventa, d.id_sucursal,                  -- 26, 27
       p.id_empresa, d.id_almacen,                                       -- 28, 29
       d.id_unidad as id_unidadventa, d.val_unidad as val_unidadventa,   -- 30, 31
       0::numeric as stock, d.precio as precio_lista, '0' as c34, d.descripcion as c35, -- 32..35
       '0.00'::varchar as c36, '0.00'::varchar as c37, '0.00'::varchar as c38, '0'::varchar as c39, -- 36..39
       '0'::varchar as c40, '0'::varchar as c41, '0'::varchar as c42, false as c43 -- 40..43
from det_pedido d
join pedido p on p.id_pedido = d.id_pedido and p.id_sucursal = d.id_sucursal
left join unidad un on un.id_unidadventa = d.id_unidad;

create or replace view v_seguimientocotizacion as
select s.id_seguimiento, s.fecha, s.tema, coalesce(s.concepto, '') as concepto, s.fec_proximacita,
       coalesce(s.hora_cita, '') as hora_cita, coalesce(u.usuario, '') as usuario,
       s.id_pedido as id_cotizapreventa, s.id_sucursal
from seguimiento_cotizacion s left join usuario u on u.id_usuario = s.id_usuario;

-- Printing a quote or pre-sale (template cotizacion.jrxml).
create or replace view V_PREVENTAPNL as
select p.id_pedido::text as id_cotizapreventa, p.id_sucursal, p.serie, p.numero, p.fecha,
       coalesce(p.doc_cliente, c.documento) as doc_cliente, coalesce(p.nomape_cliente, c.nombres) as cliente,
       coalesce(c.direccion, '') as direccion, coalesce(p.atencion_para, '') as atencion_para,
       coalesce(v.nombres, '') as vendedor, coalesce(p.glosa, '') as glosa,
       d.item, d.id_producto, d.descripcion, coalesce(d.unidad, '') as unidad, d.cantidad, d.precio, d.total,
       p.imp_bruto, p.imp_dscto, p.valor_venta, p.imp_igv, p.imp_total,
       case when p.cotizacion then 'COTIZACION' else 'PREVENTA' end as titulo
from pedido p
join persona c on c.id_persona = p.id_cliente
left join persona v on v.id_persona = p.id_vendedor
join det_pedido d on d.id_pedido = p.id_pedido and d.id_sucursal = p.id_sucursal
order by d.item;

-- A pre-sale's ticket (frmSearchPreventas prints it on the series' template).
create or replace view V_IMP_CABPREVENTA_TICKET as
select p.id_pedido as id_cotizapreventa, p.id_sucursal, c.descripcion as comprobante, p.serie, p.numero,
       p.fecha as fecha_venta, coalesce(p.doc_cliente, pe.documento) as doc_cliente,
       coalesce(p.nomape_cliente, pe.nombres) as nomape_cliente, coalesce(pe.direccion, '') as direccion_cliente,
       d.item, d.cantidad, d.descripcion, d.precio, d.total, p.valor_venta, p.imp_igv, p.imp_total,
       coalesce(v.nombres, '') as vendedor,
       null::varchar as forma_pago, null::numeric as recibido, null::numeric as vuelto -- not yet charged
from pedido p
join persona pe on pe.id_persona = p.id_cliente
left join comprobante c on c.id_comprobante = p.id_comprobante
left join persona v on v.id_persona = p.id_vendedor
join det_pedido d on d.id_pedido = p.id_pedido and d.id_sucursal = p.id_sucursal
order by p.id_pedido, d.item;

-- ---------------------------------------------------------------------------------------------
-- Saving. A quote (p_cotizacion) or a pre-sale (from a quote, the pre-sale dialog or a mobile
-- order) with its lines as JSON arrays in the quote grid's column order. New documents take the
-- next number of their series. Returns Ok, id, branch and number.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_grabar_cotizacion(p_op integer, p_id integer, p_id_sucursal integer, p_id_comprobante integer,
    p_serie text, p_numero text, p_fecha timestamp, p_fecvalido timestamp, p_id_cliente text, p_id_direccion bigint,
    p_id_vendedor text, p_id_moneda integer, p_id_tipocambio integer, p_id_tipoventa integer, p_id_igv integer,
    p_id_operacion integer, p_id_valides integer, p_id_tiempo integer, p_atencion text, p_glosa text,
    p_imp_bruto numeric, p_imp_dscto numeric, p_valor_venta numeric, p_imp_igv numeric, p_imp_total numeric,
    p_id_usuario text, p_cotizacion boolean, p_id_cotizacion integer, p_id_sucursalcotizacion integer,
    p_id_tranzaccion text, p_origen text, p_detalle json, p_materiales json default '[]')
returns table (resultado text, id_cotizapreventa integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_id integer := p_id;
    v_num varchar := nullif(trim(coalesce(p_numero, '')), '');
    v_serie varchar := coalesce(nullif(trim(coalesce(p_serie, '')), ''), '0001');
    v_l json;
    v_item integer := 0;
    v_cant numeric;
begin
    if coalesce(trim(p_id_cliente), '') = '' or not exists (select 1 from persona where id_persona = p_id_cliente) then
        return query select 'Seleccione el cliente'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]'::json)) = 0 then
        return query select 'Ingrese al menos un producto'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if coalesce(p_op, 1) = 1 or coalesce(v_id, 0) = 0 then
        if v_num is null or v_num::text ~ '^0*$' or exists (select 1 from pedido x where x.id_sucursal = p_id_sucursal
                and x.id_comprobante = p_id_comprobante and x.serie = v_serie and x.numero = v_num) then
            select lpad((coalesce(max(fn_num(x.numero)), 0) + 1)::bigint::text, 7, '0') into v_num
            from pedido x where x.id_sucursal = p_id_sucursal and x.id_comprobante = p_id_comprobante and x.serie = v_serie;
        end if;
        insert into pedido (id_sucursal, id_comprobante, serie, numero, fecha, id_cliente, doc_cliente, nomape_cliente,
            id_vendedor, id_moneda, id_tipoventa, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total, glosa, id_usuario,
            cotizacion, id_direccion, id_tipocambio, id_igv, id_operacion, id_valides, id_tiempo, atencion_para,
            fecvalido_hasta, id_tranzaccion, id_cotizacion, id_sucursalcotizacion, origen)
        select p_id_sucursal, p_id_comprobante, v_serie, v_num, coalesce(p_fecha, now()), p_id_cliente, c.documento, c.nombres,
            nullif(p_id_vendedor, ''), coalesce(p_id_moneda, 1), coalesce(p_id_tipoventa, 1), coalesce(p_imp_bruto, 0),
            coalesce(p_imp_dscto, 0), coalesce(p_valor_venta, 0), coalesce(p_imp_igv, 0), coalesce(p_imp_total, 0), p_glosa,
            p_id_usuario, coalesce(p_cotizacion, false), nullif(p_id_direccion, 0), nullif(p_id_tipocambio, 0), nullif(p_id_igv, 0),
            p_id_operacion, p_id_valides, p_id_tiempo, p_atencion, p_fecvalido, coalesce(p_id_tranzaccion, '20'),
            nullif(p_id_cotizacion, 0), nullif(p_id_sucursalcotizacion, 0), coalesce(p_origen, 'PC')
        from persona c where c.id_persona = p_id_cliente
        returning pedido.id_pedido into v_id;
    else
        if exists (select 1 from pedido x where x.id_pedido = v_id and x.id_sucursal = p_id_sucursal and x.id_estado <> 1) then
            return query select 'El documento ya no puede modificarse'::text, null::integer, null::integer, null::varchar; return;
        end if;
        delete from det_pedido d where d.id_pedido = v_id and d.id_sucursal = p_id_sucursal;
        update pedido x set fecha = coalesce(p_fecha, x.fecha), id_cliente = p_id_cliente,
            doc_cliente = (select documento from persona where id_persona = p_id_cliente),
            nomape_cliente = (select nombres from persona where id_persona = p_id_cliente),
            id_vendedor = nullif(p_id_vendedor, ''), id_moneda = coalesce(p_id_moneda, 1), id_tipoventa = coalesce(p_id_tipoventa, 1),
            imp_bruto = coalesce(p_imp_bruto, 0), imp_dscto = coalesce(p_imp_dscto, 0), valor_venta = coalesce(p_valor_venta, 0),
            imp_igv = coalesce(p_imp_igv, 0), imp_total = coalesce(p_imp_total, 0), glosa = p_glosa,
            id_direccion = nullif(p_id_direccion, 0), id_operacion = p_id_operacion, id_valides = p_id_valides,
            id_tiempo = p_id_tiempo, atencion_para = p_atencion, fecvalido_hasta = p_fecvalido
        where x.id_pedido = v_id and x.id_sucursal = p_id_sucursal
        returning x.numero into v_num;
    end if;
    for v_l in select * from json_array_elements(p_detalle) loop
        continue when coalesce(v_l->>2, '') = '' and coalesce(v_l->>3, '') = '';
        v_cant := fn_num(v_l->>5);
        v_item := v_item + 1;
        insert into det_pedido (id_pedido, id_sucursal, item, tipo, id_producto, descripcion, unidad, cantidad, lista, precio,
            porc_dscto, total, id_unidad, id_lista, subtotal, porc_igv, imp_bruto, costo, val_unidad, imp_igv, imp_dscto, id_almacen)
        values (v_id, p_id_sucursal, v_item, coalesce(nullif(v_l->>1, ''), 'Regular'), coalesce(v_l->>2, ''), v_l->>3, v_l->>4,
            v_cant, v_l->>6, fn_num(v_l->>7), fn_num(v_l->>8), fn_num(v_l->>9), nullif(fn_num(v_l->>11), 0)::integer,
            nullif(fn_num(v_l->>12), 0)::integer, fn_num(v_l->>13), fn_num(v_l->>14), fn_num(v_l->>15), fn_num(v_l->>18),
            coalesce(nullif(fn_num(v_l->>20), 0), 1), fn_num(v_l->>22), fn_num(v_l->>23), 1);
    end loop;
    -- materials: [#, code, description, quantity, cost, +, product, unit, list, state, op, parent product, ...]
    delete from det_pedido_composicion c where c.id_pedido = v_id and c.id_sucursal = p_id_sucursal;
    v_item := 0;
    for v_l in select * from json_array_elements(coalesce(p_materiales, '[]'::json)) loop
        continue when coalesce(v_l->>6, '') = '' or coalesce(v_l->>11, '') = '';
        v_item := v_item + 1;
        insert into det_pedido_composicion values (v_id, p_id_sucursal, v_item, v_l->>11, v_l->>6, v_l->>2, fn_num(v_l->>3),
            fn_num(v_l->>4), nullif(fn_num(v_l->>7), 0)::integer);
    end loop;
    return query select 'Ok'::text, v_id, p_id_sucursal, v_num;
end $$;

-- Annuls a quote or pre-sale that has not been invoiced.
create or replace function fn_anular_cotizacion(p_id integer, p_id_sucursal integer)
returns table (resultado text) language plpgsql as $$
begin
    if not exists (select 1 from pedido where id_pedido = p_id and id_sucursal = p_id_sucursal) then
        return query select 'El documento no existe'::text; return;
    end if;
    if exists (select 1 from pedido where id_pedido = p_id and id_sucursal = p_id_sucursal and id_facturacion is not null) then
        return query select 'El documento ya fue facturado'::text; return;
    end if;
    if exists (select 1 from pedido where id_cotizacion = p_id and id_sucursalcotizacion = p_id_sucursal and id_estado <> 3) then
        return query select 'La cotización tiene preventas generadas'::text; return;
    end if;
    update pedido set id_estado = 3 where id_pedido = p_id and id_sucursal = p_id_sucursal;
    return query select 'Ok'::text;
end $$;

create or replace function fn_grabar_seguimiento(p_id integer, p_id_sucursal integer, p_tema text, p_concepto text,
    p_fec_proximacita text, p_hora_cita text, p_id_usuario text)
returns table (resultado text, id_seguimiento integer) language plpgsql as $$
declare v integer;
begin
    if coalesce(trim(p_tema), '') = '' then
        return query select 'Ingrese el tema del seguimiento'::text, null::integer; return;
    end if;
    insert into seguimiento_cotizacion (id_pedido, id_sucursal, tema, concepto, fec_proximacita, hora_cita, id_usuario)
    values (p_id, p_id_sucursal, p_tema, p_concepto, nullif(p_fec_proximacita, '')::date, p_hora_cita, p_id_usuario)
    returning seguimiento_cotizacion.id_seguimiento into v;
    return query select 'Ok'::text, v;
end $$;


-- ---------------------------------------------------------------------------------------------
-- Sales documents (06_ventas.sql owns them; the same definitions, created here only when absent).
-- ---------------------------------------------------------------------------------------------
create table if not exists facturacion (
    id_facturacion serial,
    id_sucursal integer not null references sucursal,
    id_comprobante integer not null,
    serie varchar(4) not null,
    numero varchar(8) not null,
    fecha_venta timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    id_direccion integer,
    doc_cliente varchar(15),
    nomape_cliente varchar(200),
    direccion_cliente varchar(250),
    id_vendedor varchar(20),
    id_moneda integer not null default 1,
    id_tipocambio integer,
    id_tipoventa integer not null default 1,
    id_igv integer,
    id_operacion integer not null default 1,
    imp_bruto numeric(14,2) not null default 0,
    imp_dscto numeric(14,2) not null default 0,
    valor_venta numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    imp_total numeric(14,2) not null default 0,
    imp_percepcion numeric(14,2) not null default 0,
    imp_icbper numeric(14,2) not null default 0,
    imp_neto numeric(14,2) not null default 0,
    glosa text,
    orden_compra varchar(40),
    tipo_documento varchar(2),
    pendiente boolean not null default false,
    id_cotizapreventa integer,
    id_sucursalpreventa integer,
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado,
    creado timestamp not null default now(),
    primary key (id_facturacion, id_sucursal),
    unique (id_sucursal, id_comprobante, serie, numero)
);
create table if not exists det_facturacion (
    id_facturacion integer not null,
    id_sucursal integer not null,
    item integer not null,
    id_producto varchar(20) not null,
    descripcion varchar(250),
    id_almacen integer,
    id_unidad integer,
    val_unidad numeric(14,4) not null default 1,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null,
    imp_dscto numeric(14,2) not null default 0,
    subtotal numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    total numeric(14,2) not null default 0,
    primary key (id_facturacion, id_sucursal, item),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

alter table pedido add column if not exists id_transportista integer,
    add column if not exists bloquear_encaja boolean not null default false,
    add column if not exists id_despacho bigint;

-- A delivery run: the orders invoiced together for one seller and date.
create table despacho (
    id_despacho bigserial primary key,
    fecha date not null,
    id_vendedor varchar(20),
    id_sucursal integer not null references sucursal,
    id_usuario varchar(10),
    creado timestamp not null default now()
);

-- Pre-sales pending invoicing (frmNewfacturarPedidosPendientes): the pre-sale list's columns 0..38,
-- then zone, district, carrier id and name, the quantity still to invoice and the lock flag.
create or replace view V_PEDIDOSPENDIENTESFACTURACION as
select v.documento, v.fecha, v.doc_persona, v.cliente, v.moneda, v.imp_bruto, v.imp_dscto, v.valor_venta, v.imp_igv,
       v.imp_percepcion, v.imp_total, v.usuario, v.estado, v.serie, v.numero, v.vendedor, v.id_vendedor, v.glosa,
       v.id_cliente, v.id_direccion, v.id_moneda, v.id_tipoventa, v.id_operacion, v.tipo_documento, v.id_estado,
       v.id_empresa, v.id_cotizapreventa, v.id_sucursal, v.id_cotizacion, v.id_sucursalcotizacion, v.atencion_para,
       v.pendiente, v.origen, v.id_igv, v.id_tipocambio, v.id_facturacion, v.id_comprobante, v.id_tranzaccion,
       v.id_sucursalfacturacion,                                                    -- 0..38
       coalesce(z.zona, '') as zona, coalesce(di.nombre, '') as distrito,          -- 39, 40
       coalesce(p.id_transportista::text, '') as id_transportista,                 -- 41
       coalesce(tp.nombres, '') as transportista,                                  -- 42
       case when p.id_facturacion is null then (select coalesce(sum(d.cantidad), 0) from det_pedido d
            where d.id_pedido = p.id_pedido and d.id_sucursal = p.id_sucursal) else 0 end as cantidad_pendiente,
       p.bloquear_encaja
from V_CABPREVENTA v
join pedido p on p.id_pedido = v.id_cotizapreventa and p.id_sucursal = v.id_sucursal
left join direccion dr on dr.id_direccion = p.id_direccion
left join sector se on se.id_sector = dr.id_sector
left join zona z on z.id_zona = se.id_zona
left join distrito di on di.id_ubigeo = dr.id_ubigeo
left join transportista t on t.id_transportista = p.id_transportista
left join persona tp on tp.id_persona = t.id_persona;

-- Takes the IdFacturacion bean as JSON (fechadespacho, id_vendedor, id_usuario, id_sucursal).
create or replace function fn_generar_despacho(p json)
returns table (resultado text, id_despacho bigint) language plpgsql as $$
declare v bigint;
begin
    insert into despacho (fecha, id_vendedor, id_usuario, id_sucursal)
    values (coalesce(nullif(p->>'fechadespacho', '')::date, current_date), nullif(p->>'id_vendedor', ''), p->>'id_usuario',
        coalesce((p->>'id_sucursal')::integer, 1))
    returning despacho.id_despacho into v;
    return query select 'Ok'::text, v;
end $$;

-- Load orders: what the pending pre-sales take (template PreOrderCarja; by day and seller,
-- VentasAgrupadasxVendedor of frmDespachoDistribucion, which filters on fecha_venta and id_despacho),
-- and what the invoiced ones of a seller's delivery runs took between two dates (template orden_carga_definitiva).
create or replace view v_pre_orden_carga as
select p.id_vendedor, coalesce(v.nombres, '') as vendedor, d.id_producto, max(d.descripcion) as producto,
       coalesce(d.unidad, '') as unidad, sum(d.cantidad) as cantidad, sum(d.total) as importe,
       count(distinct p.id_pedido) as pedidos, p.fecha::date as fecha_venta, p.id_despacho
from pedido p
join det_pedido d on d.id_pedido = p.id_pedido and d.id_sucursal = p.id_sucursal
left join persona v on v.id_persona = p.id_vendedor
where not p.cotizacion and p.id_estado = 1 and p.id_facturacion is null
group by p.id_vendedor, v.nombres, d.id_producto, d.unidad, p.fecha::date, p.id_despacho
order by vendedor, producto;

create or replace function fn_despacho_almacen_definitivo(p_fecha_ini date, p_fecha_fin date, p_id_sucursal integer, p_id_vendedor text)
returns table (id_despacho bigint, fecha date, vendedor varchar, id_producto varchar, producto varchar, unidad varchar,
    cantidad numeric, importe numeric, documentos bigint)
language sql as $$
    select ds.id_despacho, ds.fecha, coalesce(v.nombres, '')::varchar, d.id_producto::varchar, max(d.descripcion)::varchar,
           coalesce(d.unidad, '')::varchar, sum(d.cantidad), sum(d.total), count(distinct p.id_pedido)
    from despacho ds
    join pedido p on p.id_despacho = ds.id_despacho
    join det_pedido d on d.id_pedido = p.id_pedido and d.id_sucursal = p.id_sucursal
    left join persona v on v.id_persona = ds.id_vendedor
    where ds.fecha between p_fecha_ini and p_fecha_fin and ds.id_sucursal = p_id_sucursal
      and (coalesce(p_id_vendedor, '') = '' or ds.id_vendedor = p_id_vendedor) and p.id_facturacion is not null
    group by ds.id_despacho, ds.fecha, v.nombres, d.id_producto, d.unidad
    order by ds.id_despacho, 5;
$$;

-- Invoices a pre-sale: a sales document (an invoice when the customer has an 11-digit tax id, else
-- a receipt; series F001/B001, next number of the series) with the pre-sale's lines, linked both
-- ways, at the pre-sale's exchange rate and IGV, else the default ones that the invoicing screens
-- take. The sale holds the pre-sale's live guide (its number as reference) and takes no stock when
-- that guide already took it out (its movement). Returns Ok, id_facturacion and the document's number.
create or replace function fn_facturar_pedido(p_id integer, p_id_sucursal integer, p_fecha timestamp,
    p_id_transportista integer, p_id_despacho bigint, p_id_usuario text)
returns table (resultado text, id_facturacion integer, documento text) language plpgsql as $$
declare
    pe pedido%rowtype;
    v_comp integer;
    v_serie varchar;
    v_num varchar;
    v_id integer;
begin
    select * into pe from pedido x where x.id_pedido = p_id and x.id_sucursal = p_id_sucursal;
    if not found or pe.cotizacion then
        return query select 'La preventa no existe'::text, null::integer, null::text; return;
    end if;
    if pe.id_estado = 3 then
        return query select 'La preventa está anulada'::text, null::integer, null::text; return;
    end if;
    if pe.id_facturacion is not null then
        return query select 'La preventa ya fue facturada'::text, null::integer, null::text; return;
    end if;
    if length(coalesce(pe.doc_cliente, '')) = 11 then v_comp := 3; v_serie := 'F001'; else v_comp := 2; v_serie := 'B001'; end if;
    loop
        v_num := fn_siguiente_numero(p_id_sucursal, v_comp, v_serie, 7);
        exit when v_num is null or not exists (select 1 from facturacion f where f.id_sucursal = p_id_sucursal
            and f.id_comprobante = v_comp and f.serie = v_serie and fn_num(f.numero) = fn_num(v_num));
    end loop;
    if v_num is null then
        select lpad((coalesce(max(fn_num(f.numero)), 0) + 1)::bigint::text, 7, '0') into v_num
        from facturacion f where f.id_sucursal = p_id_sucursal and f.id_comprobante = v_comp and f.serie = v_serie;
    end if;
    insert into facturacion (id_sucursal, id_comprobante, serie, numero, fecha_venta, id_cliente, id_direccion, doc_cliente,
        nomape_cliente, id_vendedor, id_moneda, id_tipoventa, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total,
        imp_neto, glosa, id_cotizapreventa, id_sucursalpreventa, id_usuario, id_tipocambio, id_igv)
    values (p_id_sucursal, v_comp, v_serie, v_num, coalesce(p_fecha, now()), pe.id_cliente, pe.id_direccion, pe.doc_cliente,
        pe.nomape_cliente, pe.id_vendedor, pe.id_moneda, pe.id_tipoventa, pe.imp_bruto, pe.imp_dscto, pe.valor_venta,
        pe.imp_igv, pe.imp_total, pe.imp_total, pe.glosa, pe.id_pedido, pe.id_sucursal, p_id_usuario,
        coalesce(pe.id_tipocambio, (select t.id_tipocambio from tipo_cambio t where t.id_estado = 1 and t.predeterminado order by t.fecha desc, t.id_tipocambio desc limit 1)),
        coalesce(pe.id_igv, (select i.id_igv from igv i where i.id_estado = 1 and not i.is_percepcion order by i.predeterminado desc, i.id_igv limit 1)))
    returning facturacion.id_facturacion into v_id;
    insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, descripcion, id_almacen, id_unidad, val_unidad,
        cantidad, precio, imp_dscto, subtotal, imp_igv, total)
    select v_id, p_id_sucursal, d.item, d.id_producto, d.descripcion, d.id_almacen, d.id_unidad, d.val_unidad, d.cantidad,
        d.precio, d.imp_dscto, d.subtotal, d.imp_igv, d.total
    from det_pedido d where d.id_pedido = p_id and d.id_sucursal = p_id_sucursal;
    update guia_remision g set id_facturacion = v_id, id_sucursalfac = p_id_sucursal
    where g.tipo = 'GV' and g.id_estado <> 3 and g.id_facturacion = 0 and g.doc_referencia = pe.serie || '-' || pe.numero
      and g.id_clientprov = pe.id_cliente;
    if not exists (select 1 from guia_remision g where g.id_facturacion = v_id and g.id_sucursalfac = p_id_sucursal
        and g.id_movimiento is not null) then perform fn_salida_venta(v_id, p_id_sucursal); end if;
    update pedido x set id_facturacion = v_id, id_sucursalfacturacion = p_id_sucursal,
        id_transportista = coalesce(p_id_transportista, x.id_transportista), id_despacho = p_id_despacho
    where x.id_pedido = p_id and x.id_sucursal = p_id_sucursal;
    return query select 'Ok'::text, v_id, v_serie || '-' || v_num;
end $$;



-- ---------------------------------------------------------------------------------------------
-- The sales list (frmListVentas; also frmSearchVentas, frmDocsxpreventa, frmCanjeDocumentosventa
-- and the e-invoicing list read it by index) is the sales module's v_listar_cabecera_facturacion
-- (06_ventas.sql); the exchanged document and the lines of a sale, here.
-- ---------------------------------------------------------------------------------------------
alter table facturacion add column if not exists documento_canjeado varchar(20),
    add column if not exists id_canje integer;

create view v_detfacturacion as
select d.item, d.id_almacen, d.id_producto, d.id_unidad, d.cantidad, d.descripcion, d.precio, d.total,
       d.id_facturacion, d.id_sucursal
from det_facturacion d;

-- Annuls a sale from the sales list (LogFacturacion.AnularVentaofic; the IdFacturacion bean as
-- JSON): refused when already annulled or exchanged; the sales module's fn_anular_facturacion gives
-- the stock back when it is there; the pre-sale, guides and exit notes it invoiced are pending again,
-- the sales it exchanged can be exchanged again.
create or replace function fn_anular_venta_ofic(p json)
returns table (resultado text) language plpgsql as $$
declare
    v_id integer := (p->>'id_facturacion')::integer;
    v_suc integer := (p->>'id_sucursal')::integer;
    v_estado integer;
begin
    select f.id_estado into v_estado from facturacion f where f.id_facturacion = v_id and f.id_sucursal = v_suc;
    if v_estado is null then
        return query select 'El documento de venta no existe'::text; return;
    end if;
    if v_estado = 3 then
        return query select 'El documento de venta ya está anulado'::text; return;
    end if;
    if exists (select 1 from facturacion f where f.id_facturacion = v_id and f.id_sucursal = v_suc and f.documento_canjeado is not null) then
        return query select 'El documento de venta fue canjeado'::text; return;
    end if;
    if to_regprocedure('fn_anular_facturacion(integer,integer)') is not null then
        execute 'select * from fn_anular_facturacion($1, $2)' using v_id, v_suc;
    end if;
    update facturacion f set id_estado = 3 where f.id_facturacion = v_id and f.id_sucursal = v_suc;
    update facturacion f set documento_canjeado = null, id_canje = null where f.id_canje = v_id;
    update pedido x set id_facturacion = null, id_sucursalfacturacion = null
    where x.id_facturacion = v_id and x.id_sucursalfacturacion = v_suc;
    update guia_remision g set id_facturacion = 0, id_sucursalfac = 0 where g.id_facturacion = v_id and g.id_sucursalfac = v_suc;
    update movimiento_almacen m set id_facturacion = null, id_sucursalfac = null where m.id_facturacion = v_id and m.id_sucursalfac = v_suc;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Mobile orders (the socket.io server's "order/new", saved by vista.VentanaPrincipal.GrabarPreventa).
-- p: the IdPreventa bean as JSON; p_det: its grid as JSON arrays in the main window's column order
-- (0 item, 2 product, 3 warehouse, 4 description, 6 unit, 7 quantity, 9 price, 11 total, 14 unit id,
-- 15 list id, 16 subtotal, 25 IGV, 26 discount). The phone's order (serie-number) is saved once:
-- sent again, its lines are replaced. Returns Ok, the pre-sale's id, branch and number.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_grabar_preventa_socket(p json, p_det json)
returns table (resultado text, id_cotizapreventa integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_suc integer := coalesce(nullif(p->>'id_sucursal', '')::integer, 1);
    v_id integer;
    v_l json;
    v_item integer := 0;
begin
    if coalesce(p->>'id_cliente', '') = '' or not exists (select 1 from persona where id_persona = p->>'id_cliente') then
        return query select ('El cliente ' || coalesce(p->>'id_cliente', '') || ' no está registrado')::text,
            null::integer, null::integer, null::varchar; return;
    end if;
    if json_array_length(coalesce(p_det, '[]'::json)) = 0 then
        return query select 'El pedido no tiene productos'::text, null::integer, null::integer, null::varchar; return;
    end if;
    select x.id_pedido into v_id from pedido x where x.id_sucursal = v_suc and x.origen = 'MOVIL'
        and x.serie = p->>'serie' and x.numero = p->>'numero';
    if v_id is null then
        insert into pedido (id_sucursal, id_comprobante, serie, numero, fecha, id_cliente, doc_cliente, nomape_cliente,
            id_vendedor, id_moneda, id_tipoventa, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total, glosa, tipo_documento,
            id_usuario, id_direccion, id_igv, id_tipocambio, id_operacion, atencion_para, id_tranzaccion, origen)
        values (v_suc, coalesce(nullif(p->>'id_comprobante', '')::integer, 13), p->>'serie', p->>'numero',
            coalesce(nullif(p->>'fecha', '')::timestamp, now()), p->>'id_cliente', p->>'dni_cliente', p->>'nomape_cliente',
            nullif(p->>'id_vendedor', ''), coalesce(nullif(p->>'id_moneda', '')::integer, 1),
            coalesce(nullif(p->>'id_tipoventa', '')::integer, 1), fn_num(p->>'imp_bruto'), fn_num(p->>'imp_dscto'),
            fn_num(p->>'valor_venta'), fn_num(p->>'imp_igv'), fn_num(p->>'imp_total'), p->>'glosa', p->>'tipo_documento',
            p->>'id_usuario', nullif(nullif(p->>'id_direccion', '')::bigint, 0), nullif(nullif(p->>'id_igv', '')::integer, 0),
            nullif(nullif(p->>'id_tipocambio', '')::integer, 0), 1, p->>'atencion_para', '20', 'MOVIL')
        returning pedido.id_pedido into v_id;
    else
        if exists (select 1 from pedido x where x.id_pedido = v_id and x.id_sucursal = v_suc and (x.id_facturacion is not null or x.id_estado <> 1)) then
            return query select 'El pedido ya fue facturado o anulado'::text, null::integer, null::integer, null::varchar; return;
        end if;
        delete from det_pedido d where d.id_pedido = v_id and d.id_sucursal = v_suc;
        update pedido x set imp_bruto = fn_num(p->>'imp_bruto'), imp_dscto = fn_num(p->>'imp_dscto'),
            valor_venta = fn_num(p->>'valor_venta'), imp_igv = fn_num(p->>'imp_igv'), imp_total = fn_num(p->>'imp_total')
        where x.id_pedido = v_id and x.id_sucursal = v_suc;
    end if;
    for v_l in select * from json_array_elements(p_det) loop
        continue when coalesce(v_l->>2, '') = '';
        v_item := v_item + 1;
        insert into det_pedido (id_pedido, id_sucursal, item, id_producto, descripcion, unidad, cantidad, precio, total,
            id_unidad, id_lista, subtotal, imp_bruto, imp_igv, imp_dscto, id_almacen)
        values (v_id, v_suc, v_item, v_l->>2, v_l->>4, v_l->>6, fn_num(v_l->>7), fn_num(v_l->>9), fn_num(v_l->>11),
            nullif(fn_num(v_l->>14), 0)::integer, nullif(fn_num(v_l->>15), 0)::integer, fn_num(v_l->>16), fn_num(v_l->>11),
            fn_num(v_l->>25), fn_num(v_l->>26), coalesce(nullif(fn_num(v_l->>3), 0)::integer, 1));
    end loop;
    return query select 'Ok'::text, v_id, v_suc, ((p->>'serie') || '-' || (p->>'numero'))::varchar;
end $$;

-- The stock of an order's products sent back to the phones (LogAlmacen.update_Stock_mobil): product,
-- unit, stock in the order's warehouses and the quantity booked by the pending pre-sales.
create or replace function fn_stock_mobil(p_id_pedido bigint)
returns table (productoid varchar, unitid integer, stock numeric, booking numeric) language plpgsql as $$
begin
    -- stock_almacen is the warehouse module's (11_almacen.sql, loaded later)
    return query select d.id_producto::varchar, coalesce(d.id_unidad, 1),
           coalesce((select sum(s.stock) from stock_almacen s where s.id_producto = d.id_producto), 0),
           coalesce((select sum(x.cantidad) from det_pedido x join pedido p on p.id_pedido = x.id_pedido and p.id_sucursal = x.id_sucursal
                     where x.id_producto = d.id_producto and not p.cotizacion and p.id_estado = 1 and p.id_facturacion is null), 0)
    from det_pedido d where d.id_pedido = p_id_pedido
    group by d.id_producto, d.id_unidad;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Menu: the screens of this file (8xx) under Ventas (3).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (801, 3, 'vista.gui.ventas.frmListCotizacion', 1, 'Cotizaciones', 'text_page'),
 (802, 3, 'vista.gui.ventas.frmListPreventa', 2, 'Preventas', 'text_page'),
 (803, 3, 'vista.gui.ventas.frmNewfacturarPedidosPendientes', 3, 'Facturar pedidos pendientes', 'text_page'),
 (804, 3, 'vista.gui.ventas.frmNewGenereDocumentoventaRepartidor', 4, 'Documentos del repartidor', 'text_page'),
 (805, 3, 'vista.gui.ventas.frmCanjeDocumentosventa', 5, 'Canje de documentos de venta', 'text_page'),
 (806, 3, 'vista.gui.ventas.frmCanjeNotasSalida', 6, 'Canje de notas de salida', 'text_page'),
 (807, 3, 'vista.gui.mantenimiento.listado.frmListVentas', 7, 'Listado de ventas', 'text_page');
select fn_permiso_admin();
