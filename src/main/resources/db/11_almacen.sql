-- Warehouse: stock per product and warehouse, stock movements (entry and exit notes, purchases,
-- sales, transfers) with their kardex, inventories, remission guides, load vouchers, kits, unit
-- conversions, product series and offcuts; the views in the column order their callers read; the
-- saving functions; menu rows. Sales move stock with fn_registrar_movimiento + fn_aplicar_movimiento
-- (or fn_mover_stock for a single line).

create table inventario (
    id_inventario serial primary key,
    descripcion varchar(120) not null,
    fecha_inicio date not null default current_date,
    fecha_fin date,
    id_almacen integer references almacen,
    id_empresa integer not null default 1,
    cerrado boolean not null default false,
    id_estado integer not null default 1
);
insert into inventario (descripcion, fecha_inicio) values ('INVENTARIO GENERAL', date_trunc('year', current_date));

create table stock_almacen (
    id_producto varchar(20) not null,
    id_almacen integer not null references almacen,
    stock numeric(14,4) not null default 0,
    comprometido numeric(14,4) not null default 0,
    transito numeric(14,4) not null default 0,
    reparto numeric(14,4) not null default 0,
    costo_promedio numeric(14,4) not null default 0,
    primary key (id_producto, id_almacen)
);

-- one row per document that moves stock (notes, purchases, sales, transfers, guides)
create table movimiento_almacen (
    id_movimiento bigserial primary key,
    origen varchar(20) not null default 'NOTA',
    id_origen bigint,
    ingreso boolean not null,
    id_sucursal integer not null default 1,
    id_empresa integer not null default 1,
    id_almacen integer not null default 1 references almacen,
    id_almacendestino integer references almacen,
    id_clientprov varchar(20) references persona,
    fecha timestamp not null default now(),
    fecha_documento timestamp not null default now(),
    id_comprobante integer not null default 8,
    serie varchar(6) not null default '0001',
    numero integer not null default 0,
    id_comprobanteref integer,
    serie_comprobante varchar(6) not null default '',
    numero_comprobante varchar(20) not null default '',
    id_moneda integer not null default 1,
    tipo_cambio numeric(10,4) not null default 1,
    motivo varchar(60) not null default '',
    observacion varchar(250) not null default '',
    guia_remision varchar(40) not null default '',
    orden_compra varchar(40) not null default '',
    orden_trabajo varchar(40) not null default '',
    id__compra bigint,
    id_usuario varchar(10),
    id_estado integer not null default 1,
    aplicado boolean not null default false
);

create table det_movimiento_almacen (
    id_detmovimiento bigserial primary key,
    id_movimiento bigint not null references movimiento_almacen on delete cascade,
    item integer not null default 1,
    id_producto varchar(20) not null,
    id_almacen integer not null references almacen,
    id_unimed integer,
    cantidad numeric(14,4) not null,
    costo numeric(14,4) not null default 0,
    lote varchar(40) not null default '-',
    id_inventario integer,
    id_estado integer not null default 1
);

-- ------------------------------------------------------------ stock functions (shared with sales)
-- Adds p_cantidad (negative takes out) to a product's stock in a warehouse; an entry with a cost
-- recomputes the average cost.
create or replace function fn_mover_stock(p_id_producto text, p_id_almacen integer, p_cantidad numeric, p_costo numeric)
returns numeric language plpgsql as $$
declare v_stock numeric;
begin
    insert into stock_almacen (id_producto, id_almacen) values (p_id_producto, p_id_almacen) on conflict do nothing;
    update stock_almacen set
        costo_promedio = case when p_cantidad > 0 and coalesce(p_costo, 0) > 0 and stock + p_cantidad > 0
                              then round((greatest(stock, 0) * costo_promedio + p_cantidad * p_costo) / (greatest(stock, 0) + p_cantidad), 4)
                              else costo_promedio end,
        stock = stock + p_cantidad
    where id_producto = p_id_producto and id_almacen = p_id_almacen
    returning stock into v_stock;
    return v_stock;
end $$;

-- The next number of a note of a voucher (8 entry, 9 exit) and series: one past the series' last
-- number and the notes already numbered in it. The series moves on to it, so that the screens that
-- show the series' next number (frmNotaSalidaDirecta) show the one that the next note takes.
create or replace function fn_numero_nota(p_id_sucursal integer, p_id_comprobante integer, p_serie text)
returns integer language plpgsql as $$
declare v integer;
begin
    v := coalesce(greatest((select max(c.numero) from config_series c where c.id_sucursal = p_id_sucursal
            and c.id_comprobante = p_id_comprobante and c.serie = p_serie),
        (select max(m.numero) from movimiento_almacen m where m.id_sucursal = p_id_sucursal
            and m.id_comprobante = p_id_comprobante and m.serie = p_serie)), 0) + 1;
    perform fn_usar_correlativo(p_id_sucursal, p_id_comprobante, p_serie, v::text);
    return v;
end $$;

-- Creates a movement header and returns its id; its lines go to det_movimiento_almacen and are
-- applied with fn_aplicar_movimiento.
create or replace function fn_registrar_movimiento(p_origen text, p_id_origen bigint, p_ingreso boolean, p_id_sucursal integer,
    p_id_clientprov text, p_fecha timestamp, p_id_comprobante integer, p_serie text, p_numero text, p_id_usuario text,
    p_motivo text)
returns bigint language plpgsql as $$
declare v_id bigint;
begin
    insert into movimiento_almacen (origen, id_origen, ingreso, id_sucursal, id_empresa, id_almacen, id_clientprov, fecha,
        fecha_documento, id_comprobante, id_comprobanteref, serie, serie_comprobante, numero_comprobante, id_usuario, motivo)
    values (p_origen, p_id_origen, p_ingreso, coalesce(p_id_sucursal, 1),
        coalesce((select id_empresa from sucursal where id_sucursal = p_id_sucursal), 1),
        coalesce((select min(id_almacen) from almacen where id_sucursal = p_id_sucursal), 1),
        nullif(p_id_clientprov, ''), coalesce(p_fecha, now()), coalesce(p_fecha, now()),
        case when p_ingreso then 8 else 9 end, p_id_comprobante, '0001', coalesce(p_serie, ''), coalesce(p_numero, ''),
        p_id_usuario, coalesce(p_motivo, ''))
    returning id_movimiento into v_id;
    update movimiento_almacen set numero = fn_numero_nota(coalesce(p_id_sucursal, 1), case when p_ingreso then 8 else 9 end, '0001')
    where id_movimiento = v_id;
    return v_id;
end $$;

create or replace function fn_aplicar_movimiento(p_id_movimiento bigint) returns void language plpgsql as $$
declare m movimiento_almacen%rowtype; d det_movimiento_almacen%rowtype;
begin
    select * into m from movimiento_almacen where id_movimiento = p_id_movimiento;
    if m.aplicado or m.id_estado = 3 then return; end if;
    for d in select * from det_movimiento_almacen where id_movimiento = p_id_movimiento and id_estado <> 3 loop
        perform fn_mover_stock(d.id_producto, d.id_almacen, case when m.ingreso then d.cantidad else -d.cantidad end, d.costo);
        if m.id_almacendestino is not null and not m.ingreso then
            perform fn_mover_stock(d.id_producto, m.id_almacendestino, d.cantidad, d.costo);
        end if;
    end loop;
    update movimiento_almacen set aplicado = true where id_movimiento = p_id_movimiento;
end $$;

-- Reverses and annuls one movement.
create or replace function fn_anular_movimiento(p_id_movimiento bigint) returns void language plpgsql as $$
declare m movimiento_almacen%rowtype; d det_movimiento_almacen%rowtype;
begin
    select * into m from movimiento_almacen where id_movimiento = p_id_movimiento;
    if m.id_estado = 3 then return; end if;
    if m.aplicado then
        for d in select * from det_movimiento_almacen where id_movimiento = p_id_movimiento and id_estado <> 3 loop
            perform fn_mover_stock(d.id_producto, d.id_almacen, case when m.ingreso then -d.cantidad else d.cantidad end, 0);
            if m.id_almacendestino is not null and not m.ingreso then
                perform fn_mover_stock(d.id_producto, m.id_almacendestino, -d.cantidad, 0);
            end if;
        end loop;
    end if;
    update movimiento_almacen set id_estado = 3 where id_movimiento = p_id_movimiento;
end $$;

create or replace function fn_anular_movimiento_origen(p_origen text, p_id_origen bigint) returns void language plpgsql as $$
declare v bigint;
begin
    for v in select id_movimiento from movimiento_almacen where origen = p_origen and id_origen = p_id_origen and id_estado <> 3 loop
        perform fn_anular_movimiento(v);
    end loop;
end $$;

-- ------------------------------------------------------------ entry and exit notes
-- Saves a warehouse note (entry when p_ingreso, else exit; an exit with a destination warehouse
-- is a transfer). p_detalle: json [[id_producto, descripcion, id_unimed, cantidad, costo, lote], ...].
-- Returns ('Ok', id_movimiento, number) or the message.
create or replace function fn_grabar_nota_almacen(p_id_movimiento bigint, p_ingreso boolean, p_id_sucursal integer,
    p_id_almacen integer, p_id_almacendestino integer, p_id_clientprov text, p_fecha text, p_id_comprobanteref integer,
    p_serie_comprobante text, p_numero_comprobante text, p_motivo text, p_observacion text, p_id_usuario text, p_detalle text)
returns table (mensaje text, id_movimiento bigint, numero integer) language plpgsql as $$
declare v_id bigint; e json; v_stock numeric; v_n integer := 0;
begin
    if p_id_almacen is null then
        return query select 'Seleccione el almacén'::text, 0::bigint, 0; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Agregue productos al detalle'::text, 0::bigint, 0; return;
    end if;
    if p_id_almacendestino is not null and p_id_almacendestino = p_id_almacen then
        return query select 'El almacén de destino debe ser distinto al de origen'::text, 0::bigint, 0; return;
    end if;
    for e in select * from json_array_elements(p_detalle::json) loop
        if fn_num(e->>3) <= 0 then
            return query select ('La cantidad del producto ' || coalesce(e->>0, '') || ' debe ser mayor a cero')::text, 0::bigint, 0;
            return;
        end if;
    end loop;
    if coalesce(p_id_movimiento, 0) > 0 then
        perform fn_anular_movimiento(p_id_movimiento);
        v_id := p_id_movimiento;
        update movimiento_almacen m set id_estado = 1, aplicado = false, id_almacen = p_id_almacen,
            id_almacendestino = p_id_almacendestino, id_clientprov = nullif(p_id_clientprov, ''),
            fecha = coalesce(nullif(p_fecha, '')::timestamp, m.fecha), id_comprobanteref = p_id_comprobanteref,
            serie_comprobante = coalesce(p_serie_comprobante, ''), numero_comprobante = coalesce(p_numero_comprobante, ''),
            motivo = coalesce(p_motivo, ''), observacion = coalesce(p_observacion, '')
        where m.id_movimiento = v_id;
        delete from det_movimiento_almacen d where d.id_movimiento = v_id;
    else
        insert into movimiento_almacen (origen, ingreso, id_sucursal, id_empresa, id_almacen, id_almacendestino, id_clientprov, fecha,
            fecha_documento, id_comprobante, id_comprobanteref, serie_comprobante, numero_comprobante, motivo, observacion,
            id_usuario, numero)
        values ('NOTA', p_ingreso, coalesce(p_id_sucursal, 1), coalesce((select id_empresa from sucursal where id_sucursal = p_id_sucursal), 1),
            p_id_almacen, p_id_almacendestino, nullif(p_id_clientprov, ''), coalesce(nullif(p_fecha, '')::timestamp, now()),
            coalesce(nullif(p_fecha, '')::timestamp, now()), case when p_ingreso then 8 else 9 end, p_id_comprobanteref,
            coalesce(p_serie_comprobante, ''), coalesce(p_numero_comprobante, ''), coalesce(p_motivo, ''),
            coalesce(p_observacion, ''), p_id_usuario,
            fn_numero_nota(coalesce(p_id_sucursal, 1), case when p_ingreso then 8 else 9 end, '0001'))
        returning movimiento_almacen.id_movimiento into v_id;
    end if;
    insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo, lote, id_inventario)
    select v_id, row_number() over (), x->>0, p_id_almacen, nullif(x->>2, '')::int, fn_num(x->>3), fn_num(x->>4),
           coalesce(nullif(x->>5, ''), '-'), (select max(id_inventario) from inventario where not cerrado)
    from json_array_elements(p_detalle::json) x;
    if not p_ingreso then
        for e in select * from json_array_elements(p_detalle::json) loop
            select coalesce(sum(s.stock), 0) into v_stock from stock_almacen s where s.id_producto = e->>0 and s.id_almacen = p_id_almacen;
            if v_stock < fn_num(e->>3) then
                raise exception 'Stock insuficiente del producto % (disponible %)', e->>0, v_stock;
            end if;
        end loop;
    end if;
    perform fn_aplicar_movimiento(v_id);
    return query select 'Ok'::text, v_id, (select m.numero from movimiento_almacen m where m.id_movimiento = v_id);
end $$;

create or replace function fn_anular_nota_almacen(p_id_movimiento bigint, p_motivo text)
returns table (mensaje text) language plpgsql as $$
begin
    if coalesce(trim(p_motivo), '') = '' then
        return query select 'Ingrese el motivo de la anulación'::text; return;
    end if;
    if not exists (select 1 from movimiento_almacen where id_movimiento = p_id_movimiento) then
        return query select 'Seleccione la nota'::text; return;
    end if;
    if exists (select 1 from movimiento_almacen where id_movimiento = p_id_movimiento and id_estado = 3) then
        return query select 'La nota ya está anulada'::text; return;
    end if;
    perform fn_anular_movimiento(p_id_movimiento);
    update movimiento_almacen set observacion = left(observacion || ' ANULADO: ' || p_motivo, 250) where id_movimiento = p_id_movimiento;
    return query select 'Ok'::text;
end $$;

-- v_movimiento_almacen: the note columns read by position by frmListNotaIngreso,
-- frmListNotaSalida, frmRelacionGuia_Compra, frmNewNotaIngreso, frmNotaSalida, frmAnularNotaIngreso.
create view v_movimiento_almacen as
select lpad(m.serie, 4, '0') || '-' || lpad(m.numero::text, 7, '0') as numero_doc, -- 0
       m.fecha,                                         -- 1
       coalesce(p.nombres, '') as proveedor,            -- 2
       coalesce(mo.simbolo, 'S/') as moneda,            -- 3
       m.tipo_cambio,                                   -- 4
       coalesce((select sum(d.cantidad * d.costo) from det_movimiento_almacen d where d.id_movimiento = m.id_movimiento), 0) as total, -- 5
       e.descripcion as estado,                         -- 6
       m.id_estado,                                     -- 7
       m.id_almacen,                                    -- 8
       m.id_movimiento,                                 -- 9
       m.serie,                                         -- 10
       m.numero,                                        -- 11
       m.id_comprobante,                                -- 12
       a.descripcion as almacen,                        -- 13
       m.origen,                                        -- 14
       m.motivo,                                        -- 15
       m.guia_remision,                                 -- 16
       m.observacion,                                   -- 17
       m.fecha_documento,                               -- 18
       m.id_moneda,                                     -- 19
       m.id_almacendestino,                             -- 20
       coalesce(ad.descripcion, '') as almacen_destino, -- 21
       m.id_usuario,                                    -- 22
       coalesce(m.id_clientprov, '') as id_clientprov,  -- 23
       m.id_empresa,                                    -- 24
       m.id_sucursal,                                   -- 25
       m.id_origen,                                     -- 26
       coalesce(p.documento, '') as doc_proveedor,      -- 27
       m.aplicado,                                      -- 28
       coalesce(m.id__compra, 0) as id__compra,         -- 29
       null::text as c30, null::text as c31, null::text as c32, null::text as c33, null::text as c34,
       m.orden_compra,                                  -- 35
       null::text as c36, null::text as c37,
       m.orden_trabajo,                                 -- 38
       null::text as c39, null::text as c40, null::text as c41, null::text as c42, null::text as c43, null::text as c44,
       coalesce(m.id_comprobanteref, 0) as id_comprobanteref, -- 45
       case when m.numero_comprobante = '' then '' else m.serie_comprobante || '-' || m.numero_comprobante end as nro_comprobante, -- 46
       m.serie_comprobante, m.numero_comprobante, m.ingreso, not m.ingreso as salida,
       lpad(m.serie, 4, '0') || '-' || lpad(m.numero::text, 7, '0') as documento,
       m.id_clientprov as id_cliente, coalesce(p.nombres, '') as cliente, coalesce(p.documento, '') as doc_cliente,
       coalesce(p.documento, '') as doc_persona, m.id_usuario as id_vendedor
from movimiento_almacen m
join almacen a on a.id_almacen = m.id_almacen
join estado e on e.id_estado = m.id_estado
left join almacen ad on ad.id_almacen = m.id_almacendestino
left join persona p on p.id_persona = m.id_clientprov
left join moneda mo on mo.id_moneda = m.id_moneda;

create view V_NOTAINGRESO as select * from v_movimiento_almacen where ingreso;
-- Entry notes to bring into a purchase: frmSearchNotaIngreso hands frmNewCompra 8 the supplier's
-- document, 26 and 47 the supplier's main address and its text, 27 the supplier, 43 and 44 the
-- series and number of the voucher that the note refers to.
create view V_NOTAINGRESO_REFCOMPRA as
select v.numero_doc, v.fecha, v.proveedor, v.moneda, v.tipo_cambio, v.total, v.estado, v.id_estado, v.doc_proveedor,
       v.id_movimiento, v.serie, v.numero, v.id_comprobante, v.almacen, v.origen, v.motivo, v.guia_remision, v.observacion,
       v.fecha_documento, v.id_moneda, v.id_almacendestino, v.almacen_destino, v.id_usuario, v.id_clientprov, v.id_empresa,
       v.id_sucursal, coalesce(d.id_direccion, 0) as id_direccion, v.id_clientprov as id_proveedor, v.aplicado, v.id__compra,
       v.c30, v.c31, v.c32, v.c33, v.c34, v.orden_compra, v.c36, v.c37, v.orden_trabajo, v.c39, v.c40, v.c41, v.c42,
       v.serie_comprobante as serie_compra, v.numero_comprobante as numero_compra, v.id_comprobanteref, v.nro_comprobante,
       coalesce(d.direccion, '') as direccion, v.numero_comprobante, v.ingreso, v.salida, v.documento, v.id_cliente, v.cliente,
       v.doc_cliente, v.doc_persona, v.id_vendedor
from v_movimiento_almacen v
left join lateral (select x.id_direccion, x.direccion from V_DIRECCION x where x.id_persona = v.id_cliente
                   order by x.principal desc, x.id_direccion limit 1) d on true
where v.ingreso and v.id__compra = 0;
create view V_NOTASALIDA as select * from v_movimiento_almacen;
create view V_NOTASALIDA_LIST as select * from v_movimiento_almacen where salida;
-- Exit notes to return against (frmSearchNotaSalida for frmSalidaAlmacenDirecta): 8 the customer's
-- document, 14 the warehouse, 26 and 47 the customer's main address and its text, 27 the customer.
create view V_NOTASALIDA_REFNOTAINGRESO as
select v.numero_doc, v.fecha, v.proveedor, v.moneda, v.tipo_cambio, v.total, v.estado, v.id_estado, v.doc_proveedor,
       v.id_movimiento, v.serie, v.numero, v.id_comprobante, v.almacen, v.id_almacen, v.motivo, v.guia_remision,
       v.observacion, v.fecha_documento, v.id_moneda, v.id_almacendestino, v.almacen_destino, v.id_usuario, v.id_clientprov,
       v.id_empresa, v.id_sucursal, coalesce(d.id_direccion, 0) as id_direccion, v.id_clientprov as id_persona, v.aplicado,
       v.id__compra, v.c30, v.c31, v.c32, v.c33, v.c34, v.orden_compra, v.c36, v.c37, v.orden_trabajo, v.c39, v.c40, v.c41,
       v.c42, v.c43, v.c44, v.id_comprobanteref, v.nro_comprobante, coalesce(d.direccion, '') as direccion,
       v.numero_comprobante, v.ingreso, v.salida, v.documento, v.id_cliente, v.cliente, v.doc_cliente, v.doc_persona, v.id_vendedor
from v_movimiento_almacen v
left join lateral (select x.id_direccion, x.direccion from V_DIRECCION x where x.id_persona = v.id_cliente
                   order by x.principal desc, x.id_direccion limit 1) d on true
where v.salida;
create view V_NOTA_SALIDA_FACTURACION as select * from v_movimiento_almacen where salida and origen = 'NOTA';

-- lines of a note: read by frmNewCompra.EditarDetalleNI, frmCanjeNotasSalida and the note dialogs.
create view V_DETNOTAINGRESO as
select d.item,                                   -- 0
       d.id_movimiento,                          -- 1
       d.id_producto,                            -- 2
       coalesce(p.descripcion, '') as descripcion, -- 3
       coalesce(u.desc_corta, p.unidad, '') as unidad, -- 4
       d.cantidad,                               -- 5
       round(d.cantidad * d.costo * 0.18, 4) as igv, -- 6
       d.costo as costo_final,                   -- 7
       round(d.cantidad * d.costo, 4) as total,  -- 8
       coalesce(p.costo, 0) as costo_anterior,   -- 9
       coalesce(p.porcent_igv, 18) as porcent_igv, -- 10
       0::numeric as dscto,                      -- 11
       round(d.cantidad * d.costo * 1.18, 4) as importe, -- 12
       round(d.cantidad * d.costo * 0.18, 4) as val_igv, -- 13
       d.id_almacen,                             -- 14
       coalesce(d.id_unimed, p.id_unimed, 1) as id_unimed, -- 15
       0::numeric as flete,                      -- 16
       d.lote,                                   -- 17
       d.cantidad as cantidad_editada,           -- 18
       d.costo,                                  -- 19
       m.ingreso,                                -- 20
       m.fecha,                                  -- 21
       m.id_sucursal,                            -- 22
       a.descripcion as almacen,                 -- 23
       d.id_detmovimiento,                       -- 24
       coalesce(d.id_inventario, 0) as id_inventario, -- 25
       m.id_clientprov,                          -- 26
       null::text as c27, null::text as c28, null::text as c29, null::text as c30, null::text as c31, null::text as c32,
       d.id_almacen as id_almacen_det,           -- 33
       null::text as c34, null::text as c35, null::text as c36,
       coalesce(p.gestiona_lotes, false) as gestiona_lotes,   -- 37
       coalesce(p.gestiona_series, false) as gestiona_series, -- 38
       d.id_estado, not m.ingreso as salida
from det_movimiento_almacen d join movimiento_almacen m on m.id_movimiento = d.id_movimiento
join almacen a on a.id_almacen = d.id_almacen
left join v_producto_base p on p.id_producto = d.id_producto left join unidad u on u.id_unidadventa = d.id_unimed;

-- printed note: header and lines in one row set
create view V_NOTASALIDADET_R as
select v.*, d.item, d.id_producto, d.descripcion, d.unidad, d.cantidad, d.costo, d.total as importe
from v_movimiento_almacen v join V_DETNOTAINGRESO d on d.id_movimiento = v.id_movimiento;

-- ------------------------------------------------------------ stock views
create view v_inventario_activo as
select id_inventario, descripcion, fecha_inicio from inventario where not cerrado and id_estado = 1 order by id_inventario desc;

-- v_producto_stock: product list with total stock; read by frmListproductosgrifo, frmNewCompra,
-- frmNewCotizacion, frmNewKitProductos, frmNewGuiaTraslado, frmNotaSalidaDirecta, kardex reports.
create view v_producto_stock as
select p.id_producto,                                  -- 0
       p.descripcion as nombrecompleto,                -- 1
       p.nombre_corto as nombrecorto,                  -- 2
       p.marca,                                        -- 3
       coalesce((select sum(s.stock) from stock_almacen s where s.id_producto = p.id_producto), 0) as stock, -- 4
       p.unidad,                                       -- 5
       e.descripcion as estado,                        -- 6
       coalesce(p.id_unimed, 1) as id_unimed,          -- 7
       p.porcent_igv,                                  -- 8
       p.costo,                                        -- 9
       p.precio_venta,                                 -- 10
       coalesce(p.id_unimed, 1) as idunimed,           -- 11
       p.id_empresa, p.id_estado, p.controla_stock, p.gestiona_lotes, p.gestiona_series, p.id_familia
from v_producto_base p join estado e on e.id_estado = p.id_estado;

-- one row per warehouse: frmKardexXProducto filters on id_almacen
create view v_producto_stock_unidad as select v.*, a.id_almacen from v_producto_stock v cross join almacen a;

-- v_producto_stock_detallado: stock of a product per warehouse; read (0 warehouse id, 1 warehouse,
-- 6 unit, 7 available, 8 committed, 9 in transit, 10 in delivery, 11 inventory) by the sales
-- screens, frmNewCompra, frmNotaSalidaDirecta, frmSalidaAlmacenDirecta.
create view v_producto_stock_detallado as
select a.id_almacen,                                   -- 0
       a.descripcion as almacen,                       -- 1
       p.id_producto,                                  -- 2
       p.descripcion,                                  -- 3
       p.marca,                                        -- 4
       coalesce(p.id_unimed, 1) as id_unidad,          -- 5
       p.unidad,                                       -- 6
       coalesce(s.stock, 0) as stock,                  -- 7
       coalesce(s.comprometido, 0) as comprometido,    -- 8
       coalesce(s.transito, 0) as transito,            -- 9
       coalesce(s.reparto, 0) as reparto,              -- 10
       (select max(i.id_inventario) from inventario i where not i.cerrado) as id_inventario, -- 11
       coalesce(s.costo_promedio, p.costo) as costo_promedio,
       a.id_sucursal, p.id_empresa, a.id_estado
from v_producto_base p cross join almacen a
left join stock_almacen s on s.id_producto = p.id_producto and s.id_almacen = a.id_almacen;

-- v_producto_inventario: a product in each warehouse; frmNewGuiaremisionventas and
-- frmNewGuiaremisionTransportista read 1 and 3 as the product's name and 9 as the inventory, and filter
-- on id_producto and id_almacen.
create view v_producto_inventario as
select p.id_producto,                                  -- 0
       p.descripcion,                                  -- 1
       a.descripcion as almacen,                       -- 2
       p.marca,                                        -- 3
       p.unidad,                                       -- 4
       coalesce(s.stock, 0) as stock,                  -- 5
       coalesce(p.id_unimed, 1) as id_unimed,          -- 6
       p.costo,                                        -- 7
       p.precio_venta,                                 -- 8
       (select max(i.id_inventario) from inventario i where not i.cerrado) as id_inventario, -- 9
       a.id_almacen, p.id_empresa, p.id_estado
from v_producto_base p cross join almacen a
left join stock_almacen s on s.id_producto = p.id_producto and s.id_almacen = a.id_almacen;

-- v_inventario_valorizado: a product's stock and value in each warehouse; frmReporteInicial's stock
-- export reads 0 group code, 1 group, 2 family code, 3 family, 4 warehouse, 5 code, 6 barcode, 7 name,
-- 8 brand, 9 unit, 10 stock, 11 cost, 12 value, 13..17 prices 1-5, 18 freight, 19 margin (% over cost),
-- and filters on id_empresa, id_almacen, id_familia and stock.
create view v_inventario_valorizado as
select coalesce(f.id_grupo, '') as id_grupo,                       -- 0
       coalesce(g.descripcion_larga, '') as grupo,                 -- 1
       p.id_familia,                                               -- 2
       coalesce(f.descripcion_larga, '') as familia,               -- 3
       a.descripcion as almacen,                                   -- 4
       p.codigo,                                                   -- 5
       p.cod_barra,                                                -- 6
       p.descripcion,                                              -- 7
       p.marca,                                                    -- 8
       p.unidad,                                                   -- 9
       s.stock,                                                    -- 10
       k.costo,                                                    -- 11
       round(s.stock * k.costo, 2) as valor,                       -- 12
       coalesce(pu.precio1, 0) as precio1, coalesce(pu.precio2, 0) as precio2, coalesce(pu.precio3, 0) as precio3, -- 13..15
       coalesce(pu.precio4, 0) as precio4, coalesce(pu.precio5, 0) as precio5,                                    -- 16, 17
       coalesce(pu.flete, 0) as flete,                             -- 18
       case when k.costo > 0 then round((coalesce(pu.precio1, 0) - k.costo) / k.costo * 100, 2) else 0 end as margen, -- 19
       s.id_almacen, su.id_empresa, p.id_producto
from stock_almacen s join v_producto_base p on p.id_producto = s.id_producto
cross join lateral (select coalesce(nullif(s.costo_promedio, 0), p.costo) as costo) k
join almacen a on a.id_almacen = s.id_almacen join sucursal su on su.id_sucursal = a.id_sucursal
left join familia f on f.id_familia = p.id_familia left join grupo g on g.id_grupo = f.id_grupo
left join lateral (select * from producto_unidad x where x.id_producto = p.id_producto and x.id_estado = 1
                   order by x.unidad_inventario desc, x.predeterminado desc, x.id_lista, x.id_unidadventa limit 1) pu on true
order by a.id_almacen, p.descripcion;

-- kardex: every applied line of a movement, with the running balance per product and warehouse.
create view v_kardex as
select m.fecha, m.origen, case when m.ingreso then 'INGRESO' else 'SALIDA' end as tipo,
       lpad(m.serie, 4, '0') || '-' || lpad(m.numero::text, 7, '0') as documento,
       d.id_producto, coalesce(p.descripcion, '') as producto, d.id_almacen, a.descripcion as almacen,
       case when m.ingreso then d.cantidad else 0 end as entrada,
       case when m.ingreso then 0 else d.cantidad end as salida,
       sum(case when m.ingreso then d.cantidad else -d.cantidad end)
           over (partition by d.id_producto, d.id_almacen order by m.fecha, d.id_detmovimiento) as saldo,
       d.costo, round(d.cantidad * d.costo, 4) as importe, m.id_sucursal, m.id_empresa, m.id_movimiento,
       coalesce(p.descripcion, '') || ' ' || coalesce(m.motivo, '') as detalle
from det_movimiento_almacen d join movimiento_almacen m on m.id_movimiento = d.id_movimiento
join almacen a on a.id_almacen = d.id_almacen left join v_producto_base p on p.id_producto = d.id_producto
where m.id_estado <> 3 and d.id_estado <> 3;

-- ------------------------------------------------------------ inventories
-- An inventory of a warehouse (inventario) has count sheets (documento_inventario) whose lines
-- (det_inventario) hold each product's count beside its stock when counted. Closing the
-- inventory sets each counted product's stock to its count with an adjustment movement.
update inventario set id_almacen = 1 where id_almacen is null;
alter table inventario add column if not exists id_usuario varchar(10);

create table documento_inventario (
    id_documento serial primary key,
    id_inventario integer not null references inventario,
    id_almacen integer not null references almacen,
    id_comprobante integer not null default 8,
    serie varchar(6) not null default '0001',
    numero varchar(10) not null,
    fecha timestamp not null default now(),
    descripcion varchar(200) not null default '',
    id_usuario varchar(10),
    id_estado integer not null default 1,
    unique (id_inventario, id_almacen, id_comprobante, serie, numero)
);
create table det_inventario (
    id_detinventario serial primary key,
    id_documento integer not null references documento_inventario on delete cascade,
    item integer not null,
    id_producto varchar(20) not null,
    id_unimed integer,
    val_unidad numeric(14,4) not null default 1,
    cantidad numeric(14,4) not null,
    cantidad_sistema numeric(14,4) not null default 0,
    costo numeric(14,4) not null default 0,
    importe numeric(14,4) not null default 0,
    inv_inicial boolean not null default false,
    nro_lote varchar(40) not null default '',
    fecha_vence date,
    id_estado integer not null default 1
);

-- the inventories: frmListConfiinventalmacen (0 date, 1 description, 2 warehouse, 3 state, 4 id,
-- 5 warehouse id), frmKardexXProducto (0 and 5) and frmNewProducto (5)
create view v_inventario as
select i.fecha_inicio as fecha, i.descripcion, a.descripcion as almacen,
       case when i.cerrado then 'CERRADO' else e.descripcion end as estado, i.id_inventario, i.id_almacen,
       s.id_empresa, i.fecha_fin, i.cerrado, i.id_estado, a.id_sucursal
from inventario i join almacen a on a.id_almacen = i.id_almacen join sucursal s on s.id_sucursal = a.id_sucursal
join estado e on e.id_estado = i.id_estado;

-- the same, as frmListProgramacioninventario reads them (0 id, 1 description, 2 date, 3 state, 4 id, 5 warehouse)
create view v_progrmacionesinventario as
select v.id_inventario as id, v.descripcion, v.fecha, v.estado, v.id_inventario, v.id_almacen, v.almacen, v.id_empresa, v.cerrado
from v_inventario v order by v.id_inventario desc;

-- a warehouse for the pickers (0 name, 2 id)
create view v_inven_almacen as
select a.descripcion, s.nombre as sucursal, a.id_almacen, a.id_sucursal, s.id_empresa
from almacen a join sucursal s on s.id_sucursal = a.id_sucursal where a.id_estado = 1;

-- the count sheets (frmTomaInventario: 0 warehouse, 1 document, 2 date, 3 description, 4 user,
-- 5 state, 6 warehouse id, 7 inventory, 8 series, 9 number, 10 voucher)
create view V_DOCUMENTOINVENTARIO as
select a.descripcion as almacen, d.serie || '-' || d.numero as documento, d.fecha, d.descripcion,
       coalesce(u.usuario, d.id_usuario, '') as usuario,
       case when i.cerrado then 'CERRADO' else e.descripcion end as estado,
       d.id_almacen, d.id_inventario, d.serie, d.numero, d.id_comprobante, s.id_empresa, d.id_documento, d.id_estado
from documento_inventario d join inventario i on i.id_inventario = d.id_inventario
join almacen a on a.id_almacen = d.id_almacen join sucursal s on s.id_sucursal = a.id_sucursal
join estado e on e.id_estado = d.id_estado left join usuario u on u.id_usuario = d.id_usuario;

-- a count sheet's lines (frmNewIngItemsinventario: 0 product, 1 name, 2 stock, 3 unit, 4 count,
-- 5 count in the inventory unit, 6 unit id, 7 item, 16 state, 17 state id)
create view v_detinventario as
select d.id_producto, coalesce(p.descripcion, '') as producto, d.cantidad_sistema as stock,
       coalesce(u.desc_corta, p.unidad, '') as unidad, d.cantidad as conteo, d.cantidad * d.val_unidad as conteo_almacen,
       coalesce(d.id_unimed, p.id_unimed, 1) as id_unimed, d.item,                                              -- 0..7
       d.costo, d.importe, d.inv_inicial, d.nro_lote, d.fecha_vence, doc.id_documento, d.id_detinventario,       -- 8..14
       coalesce(p.codigo, d.id_producto) as codigo,                                                           -- 15
       e.descripcion as estado, d.id_estado,                                                                  -- 16, 17
       coalesce(f.descripcion_larga, '') as familia, doc.id_inventario, doc.id_almacen, doc.serie, doc.numero, doc.id_comprobante
from det_inventario d join documento_inventario doc on doc.id_documento = d.id_documento
join estado e on e.id_estado = d.id_estado
left join v_producto_base p on p.id_producto = d.id_producto left join familia f on f.id_familia = p.id_familia
left join unidad u on u.id_unidadventa = d.id_unimed;

-- the inventory's count against the stock, per product (the consolidated print)
create view v_consolidadoinv_r as
select i.id_inventario, i.descripcion as inventario, i.id_almacen, a.descripcion as almacen, d.id_producto,
       max(coalesce(p.descripcion, '')) as producto, max(coalesce(p.unidad, '')) as unidad,
       coalesce((select sa.stock from stock_almacen sa where sa.id_producto = d.id_producto and sa.id_almacen = i.id_almacen), 0) as stock,
       sum(d.cantidad * d.val_unidad) as conteo,
       sum(d.cantidad * d.val_unidad) - coalesce((select sa.stock from stock_almacen sa
           where sa.id_producto = d.id_producto and sa.id_almacen = i.id_almacen), 0) as diferencia,
       max(d.costo) as costo
from det_inventario d join documento_inventario doc on doc.id_documento = d.id_documento
join inventario i on i.id_inventario = doc.id_inventario and i.id_almacen = doc.id_almacen
join almacen a on a.id_almacen = i.id_almacen left join v_producto_base p on p.id_producto = d.id_producto
where d.id_estado = 1
group by i.id_inventario, i.descripcion, i.id_almacen, a.descripcion, d.id_producto;

-- products for the inventory pickers (1 id, 3 name, 4 family, 5 brand, 6 cost, 12 stock, 16 series, 18 lots)
create view v_detproducto as
select p.codigo, p.id_producto, p.cod_barra, p.descripcion as producto, coalesce(f.descripcion_larga, '') as familia, p.marca, -- 0..5
       p.costo, p.unidad, p.id_unimed, p.precio_venta, p.porcent_igv, p.id_empresa,                                            -- 6..11
       coalesce((select sum(sa.stock) from stock_almacen sa where sa.id_producto = p.id_producto), 0) as stock,                   -- 12
       p.id_estado, p.id_familia, p.nombre_corto,                                                                              -- 13..15
       p.gestiona_series, true as unidad_inventario, p.gestiona_lotes                                                          -- 16..18
from v_producto_base p left join familia f on f.id_familia = p.id_familia
where p.id_estado = 1;

-- Saves an inventory of a warehouse (new when p_id is 0).
create or replace function fn_grabar_inventario(p_id integer, p_descripcion text, p_fecha text, p_id_almacen integer,
    p_id_usuario text)
returns table (mensaje text, id_inventario integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_descripcion), '') = '' then
        return query select 'Ingrese la descripción del inventario'::text, 0; return;
    end if;
    if p_id_almacen is null or not exists (select 1 from almacen where id_almacen = p_id_almacen) then
        return query select 'Seleccione el almacén'::text, 0; return;
    end if;
    if coalesce(p_id, 0) > 0 then
        if exists (select 1 from inventario i where i.id_inventario = p_id and i.cerrado) then
            return query select 'El inventario está cerrado'::text, 0; return;
        end if;
        update inventario i set descripcion = upper(trim(p_descripcion)), fecha_inicio = coalesce(nullif(p_fecha, '')::date, i.fecha_inicio),
            id_almacen = p_id_almacen, id_usuario = p_id_usuario
        where i.id_inventario = p_id;
        v_id := p_id;
    else
        if exists (select 1 from inventario i where i.id_almacen = p_id_almacen and not i.cerrado and i.id_estado = 1) then
            return query select 'El almacén ya tiene un inventario abierto'::text, 0; return;
        end if;
        insert into inventario (descripcion, fecha_inicio, id_almacen, id_usuario)
        values (upper(trim(p_descripcion)), coalesce(nullif(p_fecha, '')::date, current_date), p_id_almacen, p_id_usuario)
        returning inventario.id_inventario into v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A new count sheet of an open inventory.
create or replace function fn_grabar_documento_inventario(p_id_inventario integer, p_id_almacen integer, p_fecha text,
    p_descripcion text, p_id_usuario text)
returns table (mensaje text, serie text, numero text) language plpgsql as $$
declare v_num text;
begin
    if not exists (select 1 from inventario i where i.id_inventario = p_id_inventario and not i.cerrado) then
        return query select 'Seleccione un inventario abierto'::text, ''::text, ''::text; return;
    end if;
    if coalesce(trim(p_descripcion), '') = '' then
        return query select 'Ingrese la descripción de la toma de inventario'::text, ''::text, ''::text; return;
    end if;
    v_num := lpad((select count(*) + 1 from documento_inventario d where d.id_inventario = p_id_inventario)::text, 7, '0');
    insert into documento_inventario (id_inventario, id_almacen, numero, fecha, descripcion, id_usuario)
    values (p_id_inventario, coalesce(p_id_almacen, (select i.id_almacen from inventario i where i.id_inventario = p_id_inventario)),
        v_num, coalesce(nullif(p_fecha, '')::timestamp, now()), upper(trim(p_descripcion)), p_id_usuario);
    return query select 'Ok'::text, '0001'::text, v_num;
end $$;

-- Adds (or, when the product and unit are on the sheet, replaces) a count line.
create or replace function fn_actualizar_items_inventario(p_id_inventario integer, p_id_almacen integer, p_id_comprobante integer,
    p_serie text, p_numero text, p_id_producto text, p_id_unimed integer, p_cantidad numeric, p_cantidad_sistema numeric,
    p_costo numeric, p_importe numeric, p_inv_inicial boolean, p_nro_lote text, p_fecha_vence text, p_id_usuario text)
returns table (mensaje text) language plpgsql as $$
declare v_doc integer; v_val numeric;
begin
    select d.id_documento into v_doc from documento_inventario d join inventario i on i.id_inventario = d.id_inventario
    where d.id_inventario = p_id_inventario and d.id_almacen = p_id_almacen and d.id_comprobante = p_id_comprobante
      and d.serie = p_serie and d.numero = p_numero and not i.cerrado;
    if v_doc is null then
        return query select 'La toma de inventario no existe o el inventario está cerrado'::text; return;
    end if;
    if coalesce(p_cantidad, -1) < 0 then
        return query select 'Ingrese la cantidad'::text; return;
    end if;
    if not exists (select 1 from producto where id_producto = p_id_producto) then
        return query select 'Seleccione correctamente el producto a inventariar'::text; return;
    end if;
    select coalesce(max(pu.val_unidad), 1) into v_val from producto_unidad pu where pu.id_producto = p_id_producto and pu.id_unidadventa = p_id_unimed;
    delete from det_inventario d where d.id_documento = v_doc and d.id_producto = p_id_producto and coalesce(d.id_unimed, 0) = coalesce(p_id_unimed, 0);
    insert into det_inventario (id_documento, item, id_producto, id_unimed, val_unidad, cantidad, cantidad_sistema, costo, importe,
        inv_inicial, nro_lote, fecha_vence)
    values (v_doc, (select coalesce(max(d.item), 0) + 1 from det_inventario d where d.id_documento = v_doc), p_id_producto, p_id_unimed,
        coalesce(v_val, 1), p_cantidad,
        -- the counted warehouse's stock: p_cantidad_sistema (v_detproducto's column 12) is over all warehouses
        coalesce((select sa.stock from stock_almacen sa where sa.id_producto = p_id_producto and sa.id_almacen = p_id_almacen), 0),
        coalesce(p_costo, 0), coalesce(p_importe, 0), coalesce(p_inv_inicial, false), coalesce(p_nro_lote, ''),
        case when coalesce(p_fecha_vence, '') ~ '^\d{4}-\d{2}-\d{2}' then left(p_fecha_vence, 10)::date end);
    return query select 'Ok'::text;
end $$;

create or replace function fn_eliminar_items_inventario(p_id_inventario integer, p_id_almacen integer, p_id_comprobante integer,
    p_serie text, p_numero text, p_id_producto text, p_item integer)
returns table (mensaje text) language plpgsql as $$
begin
    if exists (select 1 from inventario i where i.id_inventario = p_id_inventario and i.cerrado) then
        return query select 'El inventario está cerrado'::text; return;
    end if;
    delete from det_inventario d using documento_inventario doc
    where doc.id_documento = d.id_documento and doc.id_inventario = p_id_inventario and doc.id_almacen = p_id_almacen
      and doc.id_comprobante = p_id_comprobante and doc.serie = p_serie and doc.numero = p_numero
      and d.id_producto = p_id_producto and d.item = p_item;
    if not found then
        return query select 'El producto no está en la toma de inventario'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- Closes an inventory: each counted product's stock in the warehouse becomes its count (one
-- adjustment movement in and one out, seen in the kardex); a product alone (p_id_producto) when
-- given, else the whole inventory, which then closes.
create or replace function fn_cerrar_inventario(p_id_inventario integer, p_id_almacen integer, p_id_producto text, p_id_usuario text)
returns table (mensaje text) language plpgsql as $$
declare r record; v_in bigint; v_out bigint; v_suc integer;
begin
    if not exists (select 1 from inventario i where i.id_inventario = p_id_inventario and i.id_almacen = p_id_almacen) then
        return query select 'Seleccione el inventario'::text; return;
    end if;
    if exists (select 1 from inventario i where i.id_inventario = p_id_inventario and i.cerrado) then
        return query select 'El inventario ya está cerrado'::text; return;
    end if;
    if not exists (select 1 from documento_inventario d join det_inventario x on x.id_documento = d.id_documento
                   where d.id_inventario = p_id_inventario and (p_id_producto is null or x.id_producto = p_id_producto)) then
        return query select 'El inventario no tiene productos contados'::text; return;
    end if;
    select a.id_sucursal into v_suc from almacen a where a.id_almacen = p_id_almacen;
    for r in select v.id_producto, v.conteo, v.stock, v.costo from v_consolidadoinv_r v
             where v.id_inventario = p_id_inventario and v.id_almacen = p_id_almacen
               and (p_id_producto is null or v.id_producto = p_id_producto) and v.diferencia <> 0 loop
        if r.conteo > r.stock then
            if v_in is null then
                v_in := fn_registrar_movimiento('INVENTARIO'::text, p_id_inventario::bigint, true, v_suc, null::text, now()::timestamp,
                    null::integer, '', '', p_id_usuario, 'AJUSTE POR INVENTARIO');
                update movimiento_almacen set id_almacen = p_id_almacen where id_movimiento = v_in;
            end if;
            insert into det_movimiento_almacen (id_movimiento, id_producto, id_almacen, cantidad, costo, id_inventario)
            values (v_in, r.id_producto, p_id_almacen, r.conteo - r.stock, r.costo, p_id_inventario);
        else
            if v_out is null then
                v_out := fn_registrar_movimiento('INVENTARIO'::text, p_id_inventario::bigint, false, v_suc, null::text, now()::timestamp,
                    null::integer, '', '', p_id_usuario, 'AJUSTE POR INVENTARIO');
                update movimiento_almacen set id_almacen = p_id_almacen where id_movimiento = v_out;
            end if;
            insert into det_movimiento_almacen (id_movimiento, id_producto, id_almacen, cantidad, costo, id_inventario)
            values (v_out, r.id_producto, p_id_almacen, r.stock - r.conteo, r.costo, p_id_inventario);
        end if;
    end loop;
    if v_in is not null then perform fn_aplicar_movimiento(v_in); end if;
    if v_out is not null then perform fn_aplicar_movimiento(v_out); end if;
    if p_id_producto is null then
        update inventario set cerrado = true, fecha_fin = current_date where id_inventario = p_id_inventario;
        update documento_inventario set id_estado = 5 where id_inventario = p_id_inventario;
    else
        update det_inventario x set id_estado = 5 from documento_inventario d
        where d.id_documento = x.id_documento and d.id_inventario = p_id_inventario and x.id_producto = p_id_producto;
    end if;
    return query select 'Ok'::text;
end $$;


-- The initial inventory: the counts marked as initial (det_inventario.inv_inicial) of each
-- product, unit and warehouse, beside the stock and cost it has now.
create view v_inventario_inicial_base as
select doc.id_almacen, d.id_producto, coalesce(d.id_unimed, p.id_unimed, 1) as id_unimed, max(d.val_unidad) as val_unidad,
       sum(d.cantidad) as conteo, max(d.costo) as costo, max(doc.fecha) as fecha
from det_inventario d join documento_inventario doc on doc.id_documento = d.id_documento
left join v_producto_base p on p.id_producto = d.id_producto
where d.inv_inicial and d.id_estado <> 3
group by doc.id_almacen, d.id_producto, coalesce(d.id_unimed, p.id_unimed, 1);

-- frmLisRegistroInventarioInicial: 1 code, 2 brand, 3 name, 4 unit, 5 initial count, 6 cost,
-- 7 value, 8 stock, 9 current cost, 10 date
create view V_INVENTARIO_INICIAL as
select b.id_producto, p.codigo, p.marca, p.descripcion as producto, coalesce(u.desc_corta, p.unidad) as unidad, b.conteo,
       b.costo, round(b.conteo * b.costo, 2) as valor, coalesce(s.stock, 0) as stock, coalesce(s.costo_promedio, p.costo) as costo_actual,
       b.fecha, b.id_almacen, pr.id_marca, p.id_familia, b.id_unimed
from v_inventario_inicial_base b join v_producto_base p on p.id_producto = b.id_producto join producto pr on pr.id_producto = b.id_producto
left join unidad u on u.id_unidadventa = b.id_unimed
left join stock_almacen s on s.id_producto = b.id_producto and s.id_almacen = b.id_almacen;

-- frmVerificarInventarioInicial: 0 id, 1 code, 2 name, 3 unit, 4 initial stock, 5 initial cost,
-- 6 inventory unit, 7 unit value, 8 unit id, 9 warehouse
create view v_verificacion_inventario_inicial as
select b.id_producto, p.codigo, p.descripcion as producto, coalesce(u.desc_corta, p.unidad) as unidad, b.conteo, b.costo,
       coalesce((select pu.unidad_inventario from producto_unidad pu where pu.id_producto = b.id_producto
                 and pu.id_unidadventa = b.id_unimed order by pu.id_lista limit 1), false) as unidad_inventario,
       b.val_unidad, b.id_unimed, b.id_almacen, p.cod_barra
from v_inventario_inicial_base b join v_producto_base p on p.id_producto = b.id_producto
left join unidad u on u.id_unidadventa = b.id_unimed;

-- Corrects a product's initial count and cost in a warehouse.
create or replace function fn_verificar_inventario_inicial(p_id_producto text, p_id_unimed integer, p_id_almacen integer,
    p_stock numeric, p_costo numeric, p_unidad_inventario boolean)
returns table (mensaje text) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(p_stock, -1) < 0 then
        return query select 'Ingrese el stock inicial'::text; return;
    end if;
    select max(d.id_detinventario) into v_id from det_inventario d join documento_inventario doc on doc.id_documento = d.id_documento
    where d.inv_inicial and d.id_producto = p_id_producto and doc.id_almacen = p_id_almacen
      and coalesce(d.id_unimed, 0) = coalesce(p_id_unimed, 0) and d.id_estado <> 3;
    if v_id is null then
        return query select 'El producto no tiene inventario inicial en el almacén'::text; return;
    end if;
    update det_inventario d set id_estado = 3 from documento_inventario doc
    where doc.id_documento = d.id_documento and d.inv_inicial and d.id_producto = p_id_producto and doc.id_almacen = p_id_almacen
      and coalesce(d.id_unimed, 0) = coalesce(p_id_unimed, 0) and d.id_detinventario <> v_id;
    update det_inventario set cantidad = p_stock, costo = coalesce(p_costo, costo), importe = p_stock * coalesce(p_costo, costo)
    where id_detinventario = v_id;
    return query select 'Ok'::text;
end $$;

-- The initial balances of a warehouse: each product's stock becomes its initial count.
create or replace function fn_actualizar_saldos_iniciales(p_id_almacen integer)
returns table (mensaje text, productos integer) language plpgsql as $$
declare r record; n integer := 0;
begin
    if not exists (select 1 from almacen where id_almacen = p_id_almacen) then
        return query select 'Seleccione el almacén'::text, 0; return;
    end if;
    for r in select b.id_producto, sum(b.conteo * b.val_unidad) as cantidad from v_inventario_inicial_base b
             where b.id_almacen = p_id_almacen group by b.id_producto loop
        perform fn_actualizar_stock(r.id_producto, p_id_almacen, r.cantidad);
        n := n + 1;
    end loop;
    if n = 0 then
        return query select 'El almacén no tiene inventario inicial registrado'::text, 0; return;
    end if;
    return query select 'Ok'::text, n;
end $$;

-- The balances after a kardex: stock_almacen is kept by every applied movement (and by the seeds
-- and imports of opening stock), so it already is the kardex's balance; this only adds the rows of
-- the products that moved in a warehouse without one.
create or replace function fn_recalcular_stock(p_id_almacen integer)
returns table (mensaje text) language plpgsql as $$
begin
    insert into stock_almacen (id_producto, id_almacen)
    select distinct d.id_producto, d.id_almacen from det_movimiento_almacen d
    where (p_id_almacen is null or d.id_almacen = p_id_almacen) and exists (select 1 from producto p where p.id_producto = d.id_producto)
    on conflict do nothing;
    return query select 'Ok'::text;
end $$;


-- ------------------------------------------------------------ kits, offcuts
-- A kit assembled from components (frmNewKitProductos): the components leave the warehouse on an
-- exit note and the kits enter it on an entry note, both numbered with the series chosen.
create table kit_producto (
    id_kit serial primary key,
    id_sucursal integer not null default 1,
    id_almacen integer not null references almacen,
    id_producto varchar(20) not null references producto,
    id_unidadventa integer,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null default 0,
    id_concepto varchar(10),
    id_comprobante integer,
    serie varchar(6) not null default '',
    numero varchar(20) not null default '',
    fecha timestamp not null default now(),
    glosa varchar(250) not null default '',
    id_movimiento_ni bigint,
    id_movimiento_ns bigint,
    id_usuario varchar(10),
    id_estado integer not null default 1
);
create table det_kit_producto (
    id_kit integer not null references kit_producto on delete cascade,
    item integer not null,
    id_producto varchar(20) not null,
    id_unidad integer,
    cantidad numeric(14,4) not null,
    costo numeric(14,4) not null default 0,
    primary key (id_kit, item)
);

-- A document numbered from a configured series moves the series' last number on.
create or replace function fn_usar_correlativo(p_id_sucursal integer, p_id_comprobante integer, p_serie text, p_numero text)
returns void language sql as $$
    update config_series set numero = greatest(numero, fn_num(p_numero)::integer)
    where id_sucursal = coalesce(p_id_sucursal, 1) and id_comprobante = p_id_comprobante and serie = p_serie
      and fn_num(p_numero) = trunc(fn_num(p_numero)) and fn_num(p_numero) < 2147483647
$$;

create or replace function fn_grabar_kit(p_id_sucursal integer, p_id_almacen integer, p_id_producto text, p_id_unidadventa integer,
    p_cantidad numeric, p_precio numeric, p_id_concepto text, p_id_comprobante integer, p_serie text, p_numero text,
    p_id_comprobante_ni integer, p_serie_ni text, p_numero_ni text, p_id_comprobante_ns integer, p_serie_ns text, p_numero_ns text,
    p_fecha text, p_glosa text, p_id_usuario text, p_detalle text)
returns table (mensaje text, id_kit integer) language plpgsql as $$
declare v_id integer; v_ni bigint; v_ns bigint; e json; v_stock numeric;
begin
    if not exists (select 1 from producto where id_producto = p_id_producto) then
        return query select 'Seleccione correctamente el producto'::text, 0; return;
    end if;
    if coalesce(p_cantidad, 0) <= 0 then
        return query select 'Ingrese la cantidad de kits y/o combo generados'::text, 0; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Agregue los productos del kit'::text, 0; return;
    end if;
    for e in select * from json_array_elements(p_detalle::json) loop
        if e->>9 = p_id_producto then
            return query select 'El kit no puede contenerse a sí mismo'::text, 0; return;
        end if;
        select coalesce(sum(s.stock), 0) into v_stock from stock_almacen s where s.id_producto = e->>9 and s.id_almacen = p_id_almacen;
        if v_stock < fn_num(e->>5) then
            return query select ('Stock insuficiente del producto ' || (e->>9) || ' (disponible ' || v_stock || ')')::text, 0; return;
        end if;
    end loop;
    insert into kit_producto (id_sucursal, id_almacen, id_producto, id_unidadventa, cantidad, precio, id_concepto, id_comprobante, serie,
        numero, fecha, glosa, id_usuario)
    values (coalesce(p_id_sucursal, 1), p_id_almacen, p_id_producto, p_id_unidadventa, p_cantidad, coalesce(p_precio, 0), p_id_concepto,
        coalesce(p_id_comprobante, 15), coalesce(p_serie, ''), coalesce(p_numero, ''), coalesce(nullif(p_fecha, '')::timestamp, now()),
        coalesce(p_glosa, ''), p_id_usuario)
    returning kit_producto.id_kit into v_id;
    insert into det_kit_producto (id_kit, item, id_producto, id_unidad, cantidad, costo)
    select v_id, row_number() over (), x->>9, nullif(x->>10, '')::integer, fn_num(x->>5), fn_num(x->>6)
    from json_array_elements(p_detalle::json) x where coalesce(x->>9, '') <> '';
    v_ns := fn_registrar_movimiento('KIT'::text, v_id::bigint, false, p_id_sucursal, null::text, coalesce(nullif(p_fecha, '')::timestamp, now()::timestamp),
        p_id_comprobante, p_serie, p_numero, p_id_usuario, 'SALIDA POR KIT');
    update movimiento_almacen set id_almacen = p_id_almacen, serie = coalesce(nullif(p_serie_ns, ''), serie) where id_movimiento = v_ns;
    insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
    select v_ns, d.item, d.id_producto, p_id_almacen, d.id_unidad, d.cantidad, d.costo from det_kit_producto d where d.id_kit = v_id;
    perform fn_aplicar_movimiento(v_ns);
    v_ni := fn_registrar_movimiento('KIT'::text, v_id::bigint, true, p_id_sucursal, null::text, coalesce(nullif(p_fecha, '')::timestamp, now()::timestamp),
        p_id_comprobante, p_serie, p_numero, p_id_usuario, 'INGRESO POR KIT');
    update movimiento_almacen set id_almacen = p_id_almacen, serie = coalesce(nullif(p_serie_ni, ''), serie) where id_movimiento = v_ni;
    insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
    values (v_ni, 1, p_id_producto, p_id_almacen, p_id_unidadventa, p_cantidad, coalesce(p_precio, 0));
    perform fn_aplicar_movimiento(v_ni);
    update kit_producto set id_movimiento_ni = v_ni, id_movimiento_ns = v_ns where kit_producto.id_kit = v_id;
    perform fn_usar_correlativo(p_id_sucursal, p_id_comprobante, p_serie, p_numero);
    perform fn_usar_correlativo(p_id_sucursal, p_id_comprobante_ni, p_serie_ni, p_numero_ni);
    perform fn_usar_correlativo(p_id_sucursal, p_id_comprobante_ns, p_serie_ns, p_numero_ns);
    return query select 'Ok'::text, v_id;
end $$;


-- Offcuts (frmNewIngRetazos): pieces of a product measured by width and length, kept per warehouse
-- so that a sale by area can take one (frmLisSearchtRetazos).
create table retazo (
    id_retazo serial primary key,
    id_producto varchar(20) not null references producto,
    id_almacen integer not null references almacen,
    id_unidad integer,
    id_lista integer,
    ancho numeric(14,4) not null,
    largo numeric(14,4) not null,
    cantidad numeric(14,4) not null default 1,
    area numeric(14,4) not null default 0,
    precio numeric(14,4) not null default 0,
    fecha timestamp not null default now(),
    id_usuario varchar(10),
    id_estado integer not null default 1
);

-- Saves the offcuts of the grid (0 product, 2 quantity, 3 width, 4 length, 5 area, 6 price,
-- 8 unit, 9 product id, 10 price list).
create or replace function fn_grabar_retazos(p_id_almacen integer, p_id_usuario text, p_detalle text)
returns table (mensaje text) language plpgsql as $$
declare e json;
begin
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Agregue las medidas de los retazos'::text; return;
    end if;
    for e in select * from json_array_elements(p_detalle::json) loop
        if not exists (select 1 from producto where id_producto = e->>9) then
            return query select ('El producto ' || coalesce(e->>9, '') || ' no existe')::text; return;
        end if;
        if fn_num(e->>3) <= 0 or fn_num(e->>4) <= 0 or fn_num(e->>2) <= 0 then
            return query select ('Ingrese el ancho, el largo y la cantidad del retazo de ' || (e->>0))::text; return;
        end if;
    end loop;
    insert into retazo (id_producto, id_almacen, id_unidad, id_lista, ancho, largo, cantidad, area, precio, id_usuario)
    select x->>9, coalesce(p_id_almacen, 1), nullif(x->>8, '')::integer, null, fn_num(x->>3), fn_num(x->>4), fn_num(x->>2),
           fn_num(x->>5), fn_num(x->>6), nullif(p_id_usuario, '')
    from json_array_elements(p_detalle::json) x;
    return query select 'Ok'::text;
end $$;

-- the offcuts available (0 id, 1 width, 2 length, 3 quantity, 4 area; by warehouse and product)
create view v_retazos as
select r.id_retazo, r.ancho, r.largo, r.cantidad, r.area, r.precio, r.id_producto, p.descripcion as producto, r.id_almacen,
       r.id_unidad, r.fecha, r.id_estado
from retazo r join v_producto_base p on p.id_producto = r.id_producto
where r.id_estado = 1 and r.cantidad > 0;


-- ------------------------------------------------------------ kardex
-- The products and warehouses a kardex condition picks (written by the screens against this view,
-- some with the alias prod, with their quotes doubled for a literal).
create view v_kardex_base as
select p.id_producto, a.id_almacen, s.id_empresa, p.id_familia, p.id_unimed as idunimed, p.descripcion as producto, a.id_sucursal
from v_producto_base p cross join almacen a join sucursal s on s.id_sucursal = a.id_sucursal
where exists (select 1 from det_movimiento_almacen d where d.id_producto = p.id_producto)
   or exists (select 1 from stock_almacen sa where sa.id_producto = p.id_producto and sa.id_almacen = a.id_almacen);

-- The valued kardex at average cost of the products and warehouses of a condition between two
-- dates: an opening balance row, then each movement with its entry (1), exit (2) and balance (3)
-- quantity, unit cost and value (costs times p_factor, 1.18 with IGV); movi C entry, V exit.
create or replace function fn_kardex(p_desde timestamp, p_hasta timestamp, p_condicion text, p_factor numeric)
returns table (codarti text, descrip text, grupo text, linea text, unidmed text, contenido numeric, fecha timestamp,
    tipodoc text, documento text, cliprov text, ruc text, cant1 numeric, c_unid1 numeric, total1 numeric, cant2 numeric,
    c_unid2 numeric, total2 numeric, cant3 numeric, c_unid3 numeric, total3 numeric, movi text, fila integer, idunimed integer,
    idalmacen integer, tot_cant numeric, tot_saldo numeric)
language plpgsql as $$
declare
    k record; r record; v_cant numeric; v_total numeric; v_costo numeric; v_fila integer; v_inicial boolean;
    v_desde timestamp := coalesce(date_trunc('day', p_desde), '-infinity'::timestamp);
    v_hasta timestamp := coalesce(date_trunc('day', p_hasta) + interval '1 day' - interval '1 microsecond', 'infinity'::timestamp);
    f numeric := coalesce(nullif(p_factor, 0), 1);
begin
    for k in execute 'select distinct prod.id_producto, prod.id_almacen from v_kardex_base prod '
            || replace(coalesce(p_condicion, ''), '''''', '''') || ' order by 1, 2' loop
        select p.id_producto::text as cod, p.descripcion::text as des, coalesce(g.descripcion_larga, '')::text as gru,
               coalesce(fa.descripcion_larga, '')::text as lin, p.unidad::text as und, p.id_unimed as uni
        into r from v_producto_base p left join familia fa on fa.id_familia = p.id_familia left join grupo g on g.id_grupo = fa.id_grupo
        where p.id_producto = k.id_producto;
        codarti := r.cod; descrip := r.des; grupo := r.gru; linea := r.lin; unidmed := r.und; contenido := 1;
        idunimed := r.uni; idalmacen := k.id_almacen;
        v_cant := 0; v_total := 0; v_fila := 0; v_inicial := false;
        for r in
            select m.fecha as fec, m.id_movimiento, d.id_detmovimiento, d.cantidad as q, d.costo as c,
                   case when d.id_almacen = k.id_almacen then m.ingreso else true end as entrada,
                   coalesce(cp.descripcion_corta, m.origen)::text as tdoc,
                   case when m.numero_comprobante <> '' then m.serie_comprobante || '-' || m.numero_comprobante
                        else lpad(m.serie, 4, '0') || '-' || lpad(m.numero::text, 7, '0') end::text as doc,
                   coalesce(pe.nombres, m.motivo, '')::text as per, coalesce(pe.documento, '')::text as doc_per
            from det_movimiento_almacen d join movimiento_almacen m on m.id_movimiento = d.id_movimiento
            left join comprobante cp on cp.id_comprobante = coalesce(m.id_comprobanteref, m.id_comprobante)
            left join persona pe on pe.id_persona = m.id_clientprov
            where d.id_producto = k.id_producto and m.aplicado and m.id_estado <> 3 and d.id_estado <> 3
              and (d.id_almacen = k.id_almacen or (m.id_almacendestino = k.id_almacen and not m.ingreso))
              and m.fecha <= v_hasta
            order by m.fecha, m.id_movimiento, d.id_detmovimiento
        loop
            if r.fec >= v_desde and not v_inicial then
                v_inicial := true; v_fila := v_fila + 1;
                fecha := v_desde; tipodoc := 'SI'; documento := 'SALDO INICIAL'; cliprov := ''; ruc := '';
                cant1 := 0; c_unid1 := 0; total1 := 0; cant2 := 0; c_unid2 := 0; total2 := 0;
                v_costo := case when v_cant <> 0 then v_total / v_cant else 0 end;
                cant3 := v_cant; c_unid3 := round(v_costo * f, 4); total3 := round(v_total * f, 2); movi := 'S'; fila := v_fila;
                tot_cant := v_cant; tot_saldo := total3;
                if fecha = '-infinity'::timestamp then fecha := r.fec; end if;
                return next;
            end if;
            v_costo := case when v_cant > 0 then v_total / v_cant else 0 end;
            if r.entrada then
                v_cant := v_cant + r.q; v_total := v_total + r.q * coalesce(nullif(r.c, 0), v_costo);
                cant1 := r.q; c_unid1 := round(coalesce(nullif(r.c, 0), v_costo) * f, 4); total1 := round(r.q * coalesce(nullif(r.c, 0), v_costo) * f, 2);
                cant2 := 0; c_unid2 := 0; total2 := 0; movi := 'C';
            else
                v_cant := v_cant - r.q; v_total := v_total - r.q * v_costo;
                cant1 := 0; c_unid1 := 0; total1 := 0;
                cant2 := r.q; c_unid2 := round(v_costo * f, 4); total2 := round(r.q * v_costo * f, 2); movi := 'V';
            end if;
            if r.fec >= v_desde then
                v_fila := v_fila + 1;
                fecha := r.fec; tipodoc := r.tdoc; documento := r.doc; cliprov := r.per; ruc := r.doc_per;
                cant3 := v_cant; c_unid3 := round(case when v_cant <> 0 then v_total / v_cant else 0 end * f, 4);
                total3 := round(v_total * f, 2); fila := v_fila; tot_cant := v_cant; tot_saldo := total3;
                return next;
            end if;
        end loop;
        if not v_inicial then
            v_fila := v_fila + 1;
            fecha := case when v_desde = '-infinity'::timestamp then now()::timestamp else v_desde end;
            tipodoc := 'SI'; documento := 'SALDO INICIAL'; cliprov := ''; ruc := '';
            cant1 := 0; c_unid1 := 0; total1 := 0; cant2 := 0; c_unid2 := 0; total2 := 0;
            cant3 := v_cant; c_unid3 := round(case when v_cant <> 0 then v_total / v_cant else 0 end * f, 4); total3 := round(v_total * f, 2);
            movi := 'S'; fila := v_fila; tot_cant := v_cant; tot_saldo := total3;
            return next;
        end if;
    end loop;
end $$;

-- the products of an inventory's warehouse for frmKardexXProducto (0 id, 1 code, 2 name, 3 unit,
-- 4 stock, 5 cost, 6 total amount, 10 unit id, 13 current stock; filtered by id_almacen)
create view V_LISTAR_PRODUCTO_KARDEX_INV as
select p.id_producto, p.codigo, p.descripcion as producto, p.unidad, coalesce(s.stock, 0) as stock, coalesce(s.costo_promedio, p.costo) as costo,
       round(coalesce(s.stock, 0) * coalesce(s.costo_promedio, p.costo), 2) as importe, p.id_familia, p.id_empresa, p.id_estado,
       p.id_unimed, p.cod_barra, a.id_sucursal, coalesce(s.stock, 0) as stock_actual, a.id_almacen, p.marca
from v_producto_base p cross join almacen a left join stock_almacen s on s.id_producto = p.id_producto and s.id_almacen = a.id_almacen;


-- The valued inventory of a warehouse on a date (frmInventarioValorizado): each product of the
-- families chosen (their codes separated by commas; none is all) with its stock then, its average
-- cost (with IGV when asked) and value. Products without stock come when p_stock_cero or op 2,
-- with negative stock when p_stock_menor_cero.
create or replace function fn_inventario_valorizado(p_id_almacen integer, p_familias text, p_fecha text, p_inc_igv boolean,
    p_stock_cero boolean, p_stock_menor_cero boolean, p_op integer)
returns table (id_producto text, producto text, grupo text, familia text, almacen text, stock_fisico numeric,
    costo_promedio numeric, costo_total numeric, codigo text, id_familia text, id_grupo text, id_almacen integer, unidad text)
language sql stable as $$
    with f as (select case when coalesce(p_fecha, '') ~ '^\d{2}/\d{2}/\d{4}$' then to_date(p_fecha, 'DD/MM/YYYY')
                           when coalesce(p_fecha, '') = '' then current_date else p_fecha::date end + 1 as hasta),
    st as (
        select p.id_producto, coalesce(s.stock, 0) - coalesce((
                   select sum(case when (d.id_almacen = p_id_almacen and m.ingreso) or (m.id_almacendestino = p_id_almacen and not m.ingreso)
                                   then d.cantidad else -d.cantidad end)
                   from det_movimiento_almacen d join movimiento_almacen m on m.id_movimiento = d.id_movimiento, f
                   where d.id_producto = p.id_producto and m.aplicado and m.id_estado <> 3 and d.id_estado <> 3 and m.fecha >= f.hasta
                     and (d.id_almacen = p_id_almacen or (m.id_almacendestino = p_id_almacen and not m.ingreso))), 0) as stock,
               coalesce(nullif(s.costo_promedio, 0), p.costo) as costo
        from v_producto_base p left join stock_almacen s on s.id_producto = p.id_producto and s.id_almacen = p_id_almacen
        where coalesce(trim(p_familias), '') = '' or p.id_familia = any (string_to_array(replace(p_familias, ' ', ''), ','))
    )
    select p.id_producto::text, p.descripcion::text, coalesce(g.descripcion_larga, '')::text, coalesce(fa.descripcion_larga, '')::text,
           a.descripcion::text, st.stock,
           round(st.costo * case when p_inc_igv then 1 + fn_igv() / 100 else 1 end, 4),
           round(st.stock * st.costo * case when p_inc_igv then 1 + fn_igv() / 100 else 1 end, 2),
           p.codigo::text, p.id_familia::text, coalesce(fa.id_grupo, '')::text, a.id_almacen, p.unidad::text
    from st join v_producto_base p on p.id_producto = st.id_producto join almacen a on a.id_almacen = p_id_almacen
    left join familia fa on fa.id_familia = p.id_familia left join grupo g on g.id_grupo = fa.id_grupo
    where st.stock > 0 or (st.stock = 0 and (p_stock_cero or p_op = 2)) or (st.stock < 0 and p_stock_menor_cero)
    order by 3, 4, 2
$$;


-- ------------------------------------------------------------ product series
-- The series bought (serie_compra) with their purchase and warehouse (frmListSeriesXproductoAlmacen:
-- 0 product, 1 name, 2 purchase document, 3 its date, 4 supplier, 5 series, 6..8 the sale
-- (document, date, customer), 9 warehouse, 10 state, 11 state id, 12 warehouse id, 14 series id).
create view v_series_movimiento as
select s.id_producto, coalesce(p.descripcion, '') as producto,
       coalesce(cp.descripcion_corta, '') || ' ' || c.serie || '-' || c.nro_doc_compra as doc_compra, c.fec_compra,
       pr.nombres as proveedor, s.nro_serie, ''::text as doc_venta, ''::text as fecha_venta, ''::text as cliente,
       coalesce(a.descripcion, '') as almacen, e.descripcion as estado, s.id_estado, coalesce(s.id_almacen, 0) as id_almacen,
       s.id__compra, s.id_serie, s.nro_chasis, s.anio_modelo, s.anio_fabricacion
from serie_compra s join compra c on c.id__compra = s.id__compra join persona pr on pr.id_persona = c.id_proveedor
join estado e on e.id_estado = s.id_estado left join almacen a on a.id_almacen = s.id_almacen
left join v_producto_base p on p.id_producto = s.id_producto left join comprobante cp on cp.id_comprobante = c.id_comprobante
where c.id_estado <> 3;
create view v_serie_producto_movimientos_r as select * from v_series_movimiento;

create or replace function fn_anular_serie(p_id_serie bigint)
returns table (mensaje text) language plpgsql as $$
begin
    update serie_compra set id_estado = 3 where id_serie = p_id_serie and id_estado <> 3;
    if not found then
        return query select 'La serie no existe o ya está anulada'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- Edits a series (its number, state and warehouse) or annuls it (state 3).
create or replace function fn_editar_serie(p_id_serie bigint, p_nro_serie text, p_id_estado integer, p_id_almacen integer)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from serie_compra where id_serie = p_id_serie) then
        return query select 'Seleccione la serie'::text; return;
    end if;
    if coalesce(trim(p_nro_serie), '') = '' then
        return query select 'Ingrese el número de serie'::text; return;
    end if;
    if exists (select 1 from serie_compra s where upper(trim(s.nro_serie)) = upper(trim(p_nro_serie)) and s.id_serie <> p_id_serie
               and s.id_producto = (select x.id_producto from serie_compra x where x.id_serie = p_id_serie) and s.id_estado <> 3) then
        return query select 'La serie ya está registrada para el producto'::text; return;
    end if;
    update serie_compra set nro_serie = upper(trim(p_nro_serie)), id_estado = coalesce(p_id_estado, id_estado),
        id_almacen = coalesce(p_id_almacen, id_almacen)
    where id_serie = p_id_serie;
    return query select 'Ok'::text;
end $$;


-- the valued initial inventory (frmReporteInicial: 0 code, 2 name, 3 unit, 4 initial stock,
-- 5 cost, 6 value; filtered by company, warehouse, family and stock_inicial), and its print
create view V_INVENTARIOVALORCIADOINICIAL_ as
select p.codigo, b.id_producto, p.descripcion as producto, coalesce(u.desc_corta, p.unidad) as unidad, b.conteo as stock_inicial,
       b.costo, round(b.conteo * b.costo, 2) as total, b.fecha, a.descripcion as almacen, b.id_almacen, s.id_empresa, p.id_familia
from v_inventario_inicial_base b join v_producto_base p on p.id_producto = b.id_producto
join almacen a on a.id_almacen = b.id_almacen join sucursal s on s.id_sucursal = a.id_sucursal
left join unidad u on u.id_unidadventa = b.id_unimed;
create view V_INVENTARIOVALORCIADOINICIAL as select * from V_INVENTARIOVALORCIADOINICIAL_;

-- ------------------------------------------------------------ remission guides
-- Sales guides (tipo GV, frmNewGuiaremisionventas), transfer guides (GT, frmNewGuiaTraslado) and
-- carrier guides (GR, frmNewGuiaremisionTransportista), with their lines and series. A transfer,
-- or a sales guide for a transfer (it names a destination warehouse), moves the stock from its
-- warehouse to the other; a sales guide of no invoice takes it out; a carrier guide moves none.
create table guia_remision (
    id_guia serial primary key,
    tipo varchar(2) not null,
    id_sucursal integer not null default 1 references sucursal,
    id_empresa integer not null default 1,
    id_comprobante integer,
    serie varchar(6) not null default '',
    numero varchar(20) not null default '',
    fecha timestamp not null default now(),
    fec_initraslado timestamp,
    id_almorigen integer references almacen,
    id_almdestino integer references almacen,
    id_clientprov varchar(20) references persona,
    id_dirclientprov integer,
    direc_partida varchar(250) not null default '',
    direc_llegada varchar(250) not null default '',
    id_transportista varchar(20),
    id_unidadtransporte integer,
    placa varchar(20) not null default '',
    nrocostinscrip varchar(40) not null default '',
    id_motivo integer,
    id_modalidad integer,
    doc_referencia varchar(60) not null default '',
    glosa varchar(250) not null default '',
    id_moneda integer not null default 1,
    id_tipoventa integer,
    id_operacion integer,
    imp_bruto numeric(14,4) not null default 0,
    imp_dscto numeric(14,4) not null default 0,
    valor_venta numeric(14,4) not null default 0,
    imp_igv numeric(14,4) not null default 0,
    imp_neto numeric(14,4) not null default 0,
    id_vendedor varchar(20),
    id_facturacion integer not null default 0,
    id_sucursalfac integer not null default 0,
    id_guiaref integer not null default 0,
    id_sucursalref integer not null default 0,
    id_movimiento bigint,
    id_valecarga integer,
    id_estado integer not null default 1,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now()
);
create table det_guia (
    id_detguia bigserial primary key,
    id_guia integer not null references guia_remision on delete cascade,
    item integer not null,
    tipo varchar(10) not null default '',
    id_producto varchar(20) not null,
    id_almacen integer,
    descripcion varchar(250) not null default '',
    unidad varchar(30) not null default '',
    id_unidad integer,
    id_lista integer,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null default 0,
    dscto numeric(14,4) not null default 0,
    total numeric(14,4) not null default 0,
    id_inventario integer,
    val_unidad numeric(14,4) not null default 1,
    ancho numeric(14,4) not null default 0,
    largo numeric(14,4) not null default 0,
    gestiona_series boolean not null default false,
    id_estado integer not null default 1
);
create table serie_guia (
    id_serieguia bigserial primary key,
    id_guia integer not null references guia_remision on delete cascade,
    id_serie bigint,
    nro_motor varchar(60) not null default '',
    nro_chasis varchar(60) not null default '',
    id_producto varchar(20),
    id_unidad integer,
    id_almacen integer,
    id_estado integer not null default 1
);

-- Saves a guide of any kind. p_detalle is the editor's grid: the sales and carrier guides' columns
-- (# 0, type 1, code 2, warehouse 3, product 4, unit 5, quantity 6, list 7, price 8, discount 9,
-- total 10, unit id 12, state 14, inventory 17, unit of sale 18, its value 19, width 20, length 21,
-- series 23), the transfer's one column to the left (no type). Returns ('Ok', id_guia, id_sucursal).
create or replace function fn_grabar_guia(p_tipo text, p_accion text, p_id_guia integer, p_id_sucursal integer,
    p_id_comprobante integer, p_serie text, p_numero text, p_fecha text, p_fec_initraslado text, p_id_almorigen integer,
    p_id_almdestino integer, p_id_clientprov text, p_id_dirclientprov integer, p_direc_partida text, p_direc_llegada text,
    p_id_transportista text, p_id_unidadtransporte integer, p_placa text, p_nrocostinscrip text, p_id_motivo integer,
    p_id_modalidad integer, p_doc_referencia text, p_glosa text, p_id_moneda integer, p_id_tipoventa integer,
    p_id_operacion integer, p_imp_bruto numeric, p_imp_dscto numeric, p_valor_venta numeric, p_imp_igv numeric,
    p_imp_neto numeric, p_id_vendedor text, p_id_facturacion integer, p_id_sucursalfac integer, p_id_guiaref integer,
    p_id_sucursalref integer, p_id_usuario text, p_detalle text, p_series text)
returns table (mensaje text, id_guia integer, id_sucursal integer) language plpgsql as $$
declare
    v_id integer; v_mov bigint; e json; o integer := case when p_tipo = 'GT' then -1 else 0 end;
    v_sale boolean; v_origen integer; v_stock numeric;
begin
    if coalesce(trim(p_id_clientprov), '') = '' and p_tipo <> 'GT' then
        return query select 'Seleccione el distinatario'::text, 0, 0; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Agregue productos a la guía'::text, 0, 0; return;
    end if;
    if p_tipo = 'GT' and (p_id_almdestino is null or p_id_almdestino = p_id_almorigen) then
        return query select 'Seleccione un almacén de destino distinto al de origen'::text, 0, 0; return;
    end if;
    for e in select * from json_array_elements(p_detalle::json) loop
        if coalesce(e->>(2 + o), '') <> '' and fn_num(e->>(6 + o)) <= 0 then
            return query select ('La cantidad del producto ' || (e->>(2 + o)) || ' debe ser mayor a cero')::text, 0, 0; return;
        end if;
    end loop;
    if p_accion = 'Update' and coalesce(p_id_guia, 0) > 0 then
        v_id := p_id_guia;
        if exists (select 1 from guia_remision g where g.id_guia = v_id and g.id_estado = 3) then
            return query select 'La guía está anulada'::text, 0, 0; return;
        end if;
        -- a guide whose exit a live sale relies on keeps it, moved again by its new lines
        v_sale := exists (select 1 from guia_remision g join facturacion f on f.id_facturacion = g.id_facturacion
            and f.id_sucursal = g.id_sucursalfac where g.id_guia = v_id and g.id_movimiento is not null and f.id_estado <> 3);
        perform fn_anular_movimiento_origen('GUIA', v_id);
        delete from det_guia d where d.id_guia = v_id;
        delete from serie_guia s where s.id_guia = v_id;
        update guia_remision g set serie = coalesce(p_serie, ''), numero = coalesce(nullif(p_numero, ''), g.numero),
            fecha = coalesce(nullif(p_fecha, '')::timestamp, g.fecha), fec_initraslado = nullif(p_fec_initraslado, '')::timestamp,
            id_almorigen = p_id_almorigen, id_almdestino = nullif(p_id_almdestino, 0), id_clientprov = nullif(p_id_clientprov, ''),
            id_dirclientprov = p_id_dirclientprov, direc_partida = coalesce(p_direc_partida, ''), direc_llegada = coalesce(p_direc_llegada, ''),
            id_transportista = nullif(p_id_transportista, ''), id_unidadtransporte = p_id_unidadtransporte, placa = coalesce(p_placa, ''),
            nrocostinscrip = coalesce(p_nrocostinscrip, ''), id_motivo = p_id_motivo, id_modalidad = p_id_modalidad,
            doc_referencia = coalesce(p_doc_referencia, ''), glosa = coalesce(p_glosa, ''), id_moneda = coalesce(p_id_moneda, 1),
            id_tipoventa = p_id_tipoventa, id_operacion = p_id_operacion, imp_bruto = coalesce(p_imp_bruto, 0),
            imp_dscto = coalesce(p_imp_dscto, 0), valor_venta = coalesce(p_valor_venta, 0), imp_igv = coalesce(p_imp_igv, 0),
            imp_neto = coalesce(p_imp_neto, 0), id_vendedor = nullif(p_id_vendedor, ''), id_usuario = p_id_usuario
        where g.id_guia = v_id;
    else
        if p_tipo = 'GV' and coalesce(p_id_facturacion, 0) = 0 then  -- a pre-sale's guide (its number as reference) holds its sale
            select pe.id_facturacion, pe.id_sucursalfacturacion into p_id_facturacion, p_id_sucursalfac from pedido pe
            where not pe.cotizacion and pe.id_estado <> 3 and pe.id_facturacion is not null
              and pe.serie || '-' || pe.numero = p_doc_referencia and pe.id_cliente = p_id_clientprov;
        end if;
        insert into guia_remision (tipo, id_sucursal, id_empresa, id_comprobante, serie, numero, fecha, fec_initraslado, id_almorigen,
            id_almdestino, id_clientprov, id_dirclientprov, direc_partida, direc_llegada, id_transportista, id_unidadtransporte, placa,
            nrocostinscrip, id_motivo, id_modalidad, doc_referencia, glosa, id_moneda, id_tipoventa, id_operacion, imp_bruto, imp_dscto,
            valor_venta, imp_igv, imp_neto, id_vendedor, id_facturacion, id_sucursalfac, id_guiaref, id_sucursalref, id_usuario)
        values (p_tipo, coalesce(p_id_sucursal, 1), coalesce((select s.id_empresa from sucursal s where s.id_sucursal = p_id_sucursal), 1),
            p_id_comprobante, coalesce(p_serie, ''),
            coalesce(nullif(trim(p_numero), ''), lpad((select count(*) + 1 from guia_remision g where g.tipo = p_tipo
                and g.serie = coalesce(p_serie, ''))::text, 7, '0')),
            coalesce(nullif(p_fecha, '')::timestamp, now()), nullif(p_fec_initraslado, '')::timestamp, p_id_almorigen,
            nullif(p_id_almdestino, 0), nullif(p_id_clientprov, ''), p_id_dirclientprov, coalesce(p_direc_partida, ''),
            coalesce(p_direc_llegada, ''), nullif(p_id_transportista, ''), p_id_unidadtransporte, coalesce(p_placa, ''),
            coalesce(p_nrocostinscrip, ''), p_id_motivo, p_id_modalidad, coalesce(p_doc_referencia, ''), coalesce(p_glosa, ''),
            coalesce(p_id_moneda, 1), p_id_tipoventa, p_id_operacion, coalesce(p_imp_bruto, 0), coalesce(p_imp_dscto, 0),
            coalesce(p_valor_venta, 0), coalesce(p_imp_igv, 0), coalesce(p_imp_neto, 0), nullif(p_id_vendedor, ''),
            coalesce(p_id_facturacion, 0), coalesce(p_id_sucursalfac, 0), coalesce(p_id_guiaref, 0), coalesce(p_id_sucursalref, 0),
            p_id_usuario)
        returning guia_remision.id_guia into v_id;
    end if;
    insert into det_guia (id_guia, item, tipo, id_producto, id_almacen, descripcion, unidad, id_unidad, id_lista, cantidad, precio, dscto,
        total, id_inventario, val_unidad, ancho, largo, gestiona_series, id_estado)
    select v_id, row_number() over (), case when o = 0 then coalesce(x->>1, '') else '' end, x->>(2 + o),
           coalesce(nullif(x->>(3 + o), '')::integer, p_id_almorigen), coalesce(x->>(4 + o), ''), coalesce(x->>(5 + o), ''),
           nullif(x->>(12 + o), '')::integer, nullif(x->>(7 + o), '')::integer, fn_num(x->>(6 + o)), fn_num(x->>(8 + o)),
           fn_num(x->>(9 + o)), fn_num(x->>(10 + o)), case when o = 0 then nullif(x->>17, '')::integer end,
           case when o = 0 then coalesce(nullif(fn_num(x->>19), 0), 1) else 1 end, case when o = 0 then fn_num(x->>20) else 0 end,
           case when o = 0 then fn_num(x->>21) else 0 end, case when o = 0 then coalesce((x->>23)::boolean, false) else false end,
           coalesce(nullif(x->>(14 + o), '')::integer, 1)
    from json_array_elements(p_detalle::json) x where coalesce(x->>(2 + o), '') <> '' and coalesce(x->>(14 + o), '1') <> '3';
    insert into serie_guia (id_guia, id_serie, nro_motor, nro_chasis, id_producto, id_unidad, id_almacen, id_estado)
    select v_id, nullif(s->>0, '')::bigint, coalesce(s->>1, ''), coalesce(s->>2, ''), s->>4, nullif(s->>5, '')::integer,
           nullif(s->>6, '')::integer, coalesce(nullif(s->>3, '')::integer, 1)
    from json_array_elements(coalesce(p_series, '[]')::json) s where coalesce(s->>1, '') <> '';
    if p_accion <> 'Update' then
        perform fn_usar_correlativo(p_id_sucursal, p_id_comprobante, p_serie, p_numero);
    end if;
    -- the stock
    v_sale := coalesce(v_sale, false) or p_tipo = 'GT' or (p_tipo = 'GV' and (coalesce(p_id_facturacion, 0) = 0 or coalesce(p_id_almdestino, 0) > 0));
    if v_sale then
        v_origen := coalesce(p_id_almorigen, (select min(a.id_almacen) from almacen a where a.id_sucursal = p_id_sucursal));
        for e in select json_build_array(d.id_producto, sum(d.cantidad * d.val_unidad)) from det_guia d where d.id_guia = v_id
                 group by d.id_producto loop
            select coalesce(sum(sa.stock), 0) into v_stock from stock_almacen sa where sa.id_producto = e->>0 and sa.id_almacen = v_origen;
            if v_stock < fn_num(e->>1) then
                raise exception 'Stock insuficiente del producto % (disponible %)', e->>0, v_stock;
            end if;
        end loop;
        v_mov := fn_registrar_movimiento('GUIA'::text, v_id::bigint, false, p_id_sucursal, nullif(p_id_clientprov, ''),
            coalesce(nullif(p_fecha, '')::timestamp, now()::timestamp), p_id_comprobante, p_serie, p_numero, p_id_usuario,
            case when p_tipo = 'GT' or coalesce(p_id_almdestino, 0) > 0 then 'TRASLADO ENTRE ALMACENES' else 'GUIA DE REMISION' end);
        update movimiento_almacen set id_almacen = v_origen, id_almacendestino = nullif(p_id_almdestino, 0) where id_movimiento = v_mov;
        insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
        select v_mov, d.item, d.id_producto, v_origen, d.id_unidad, d.cantidad * d.val_unidad,
               coalesce((select sa.costo_promedio from stock_almacen sa where sa.id_producto = d.id_producto and sa.id_almacen = v_origen), 0)
        from det_guia d where d.id_guia = v_id;
        perform fn_aplicar_movimiento(v_mov);
        update guia_remision g set id_movimiento = v_mov where g.id_guia = v_id;
    end if;
    return query select 'Ok'::text, v_id, (select g.id_sucursal from guia_remision g where g.id_guia = v_id);
end $$;

create or replace function fn_anular_guia(p_id_guia integer, p_id_sucursal integer)
returns table (mensaje text) language plpgsql as $$
declare v_venta text;
begin
    if not exists (select 1 from guia_remision where id_guia = p_id_guia) then
        return query select 'Seleccione la guía'::text; return;
    end if;
    if exists (select 1 from guia_remision where id_guia = p_id_guia and id_estado = 3) then
        return query select 'La guía ya está anulada'::text; return;
    end if;
    -- a live sale tied to the guide relies on the guide's exit (its movement): the goods stay out until the sale is annulled
    select f.serie || '-' || f.numero into v_venta from guia_remision g join facturacion f on f.id_facturacion = g.id_facturacion
        and f.id_sucursal = g.id_sucursalfac where g.id_guia = p_id_guia and g.id_movimiento is not null and f.id_estado <> 3;
    if v_venta is not null then
        return query select ('La guía sostiene la salida de la venta ' || v_venta || ': anule primero la venta')::text; return;
    end if;
    perform fn_anular_movimiento_origen('GUIA', p_id_guia::bigint);
    update guia_remision set id_estado = 3 where id_guia = p_id_guia;
    return query select 'Ok'::text;
end $$;

-- v_guiaremisionventa: the guide's columns as the sales and carrier editors and the lists read them
-- (0 document, 1 date, 2 addressee, 3 start, 4 arrival, 5 transfer start, 6 reason, 7 addressee's
-- document, 8/9 carrier and document, 10 id, 11 branch, 12 voucher, 13 transaction, 14 reference,
-- 15 reason id, 16..20 amounts, 21 note, 22 address id, 23 addressee id, 24 carrier id, 26 and 27
-- sale type, 28 currency, 29 series, 30 number, 31..33 seller, 34 plate, 35 registration, 36/37
-- invoice, 38 its live sale, 39 state id, 40 id_documentoguia, 43 licence, 44 state, 47 transfer mode).
create view v_guiaremisionventa as
select coalesce(cp.descripcion_corta, g.tipo) || ' ' || g.serie || '-' || g.numero as documento,  -- 0
       g.fecha,                                                               -- 1
       coalesce(c.nombres, '') as distinatario,                               -- 2
       g.direc_partida,                                                       -- 3
       g.direc_llegada,                                                       -- 4
       coalesce(g.fec_initraslado, g.fecha) as fec_initraslado,               -- 5
       coalesce(mt.name, '') as motivo,                                       -- 6
       coalesce(c.documento, '') as doc_dictinatario,                         -- 7
       coalesce(t.nombres, '') as transportista,                              -- 8
       coalesce(t.documento, '') as doc_transportista,                        -- 9
       g.id_guia,                                                             -- 10
       g.id_sucursal,                                                         -- 11
       coalesce(g.id_comprobante, 0) as id_comprobante,                       -- 12
       '20'::text as id_tranzaccion,                                          -- 13
       g.doc_referencia,                                                      -- 14
       coalesce(g.id_motivo, 0) as id_motivo,                                 -- 15
       g.imp_bruto, g.imp_dscto, g.imp_igv, g.valor_venta, g.imp_neto,        -- 16..20
       g.glosa,                                                               -- 21
       coalesce(g.id_dirclientprov, 0) as id_dirclientprov,                   -- 22
       coalesce(g.id_clientprov, '') as id_clientprov,                        -- 23
       coalesce(g.id_transportista, '') as id_transportista,                  -- 24
       coalesce(g.id_almorigen, 0) as id_almorigen,                           -- 25
       coalesce(g.id_tipoventa, 1) as id_tipoventa_t,                         -- 26
       coalesce(g.id_tipoventa, 1) as id_tipoventa,                           -- 27
       g.id_moneda,                                                           -- 28
       g.serie,                                                               -- 29
       g.numero,                                                              -- 30
       coalesce(v.nombres, '') as vendedor,                                   -- 31
       coalesce(v.documento, '') as doc_vendedor,                             -- 32
       coalesce(g.id_vendedor, '') as id_vendedor,                            -- 33
       g.placa,                                                               -- 34
       g.nrocostinscrip,                                                      -- 35
       g.id_facturacion, g.id_sucursalfac,                                    -- 36, 37
       coalesce((select f.serie || '-' || f.numero from facturacion f where f.id_facturacion = g.id_facturacion
                 and f.id_sucursal = g.id_sucursalfac and f.id_estado <> 3), '') as doc_facturado, -- 38
       g.id_estado,                                                           -- 39
       g.id_guia::text || g.id_sucursal::text as id_documentoguia,             -- 40 (guide and branch, the print's key)
       coalesce(ao.descripcion, '') as almacen_origen,                        -- 41
       coalesce(ad.descripcion, '') as almacen_destino,                       -- 42
       coalesce(tr.nro_licencia, '') as licencia,                             -- 43
       e.descripcion as estado,                                               -- 44
       coalesce(g.id_almdestino, 0) as id_almdestino,                         -- 45
       coalesce(g.id_unidadtransporte, 0) as id_unidadtransporte,             -- 46
       coalesce(g.id_modalidad, 1) as id_modalidad,                           -- 47
       g.id_guiaref, g.id_sucursalref,                                        -- 48, 49
       g.id_empresa, g.tipo, g.id_movimiento, g.id_operacion, g.id_valecarga,
       g.id_facturacion::text || g.id_sucursalfac::text as id_facturacionref  -- the sale's id and branch (its guides' list)
from guia_remision g join estado e on e.id_estado = g.id_estado
left join comprobante cp on cp.id_comprobante = g.id_comprobante
left join persona c on c.id_persona = g.id_clientprov
left join transportista tr on tr.id_transportista::text = g.id_transportista
left join persona t on t.id_persona = tr.id_persona
left join persona v on v.id_persona = g.id_vendedor
left join motivo_traslado mt on mt.id_motivo = g.id_motivo
left join almacen ao on ao.id_almacen = g.id_almorigen left join almacen ad on ad.id_almacen = g.id_almdestino
where g.tipo in ('GV', 'GR');

-- A sale's lines still to be guided (frmNewGuiaremisionventas' grid columns, see fn_grabar_guia):
-- cantidad is what the live sales guides of the sale (id_facturacion, id_sucursalfac) have not yet
-- covered of the line, their quantities of the product and unit taken by the sale's lines in order.
create view v_detalledocventas as
select d.item, ''::text as tipo, d.id_producto, coalesce(d.id_almacen, 0) as id_almacen,             -- 0..3
       coalesce(d.descripcion, p.nombre_largo) as producto, coalesce(u.desc_corta, '') as unidad,     -- 4, 5
       d.pendiente as cantidad, coalesce(d.id_lista, 1) as lp, d.precio,                             -- 6..8
       round(d.imp_dscto * d.pendiente / nullif(d.cantidad, 0), 2) as dscto,                         -- 9
       round(d.total * d.pendiente / nullif(d.cantidad, 0), 2) as total, '+'::text as std,           -- 10, 11
       coalesce(d.id_unidad, 1) as id_unidad, coalesce(d.id_lista, 1) as id_lista, 1 as id_estado, 1 as op, -- 12..15
       d.id_facturacion, d.id_sucursal, d.cantidad as cantidad_venta,                               -- 16..18
       coalesce(d.id_unidad, 1) as id_unidadventa, d.val_unidad, 0::numeric as ancho, 0::numeric as largo, -- 19..22
       p.gestiona_series,                                                                            -- 23
       d.id_facturacion::text || d.id_sucursal::text as id_documentoventa
from (select x.*, greatest(0, least(x.cantidad, sum(x.cantidad) over (partition by x.id_facturacion, x.id_sucursal,
             x.id_producto, coalesce(x.id_unidad, 1) order by x.item)
             - coalesce((select sum(gd.cantidad) from det_guia gd join guia_remision g on g.id_guia = gd.id_guia
                         where g.tipo = 'GV' and g.id_estado <> 3 and g.id_facturacion = x.id_facturacion
                           and g.id_sucursalfac = x.id_sucursal and gd.id_producto = x.id_producto
                           and coalesce(gd.id_unidad, 1) = coalesce(x.id_unidad, 1)), 0))) as pendiente
      from det_facturacion x) d
join producto p on p.id_producto = d.id_producto
left join unidad u on u.id_unidadventa = d.id_unidad;

-- The sales as the guide of a sale reads them (the sales list's 0..22, 23 the seller's document,
-- 24..30 as the list) with what their guides have not yet covered.
create view v_listar_ventassinguia as
select c.id_facturacion, c.fecha_venta, c.comprobante, c.moneda, c.imp_total, c.tipo_cambio, c.id_cliente,    -- 0..6
       c.id_direccion, c.id_estado, c.doc_persona, c.cliente, c.id_comprobante, c.tipo_venta, c.serie,       -- 7..13
       c.numero, c.estado, c.id_sucursal, c.id_tranzaccion, c.id_cotizapreventa, c.id_sucursalpreventa,      -- 14..19
       c.id_documentoventa, c.id_tipoventa, c.id_moneda,                                                     -- 20..22
       coalesce(v.documento, '') as doc_vendedor,                                                            -- 23
       c.vendedor, c.id_vendedor, c.imp_bruto, c.imp_dscto, c.valor_venta, c.imp_neto, c.imp_igv,            -- 24..30
       c.id_empresa,
       coalesce((select sum(d.cantidad) from v_detalledocventas d where d.id_facturacion = c.id_facturacion
                 and d.id_sucursal = c.id_sucursal), 0) as cantidad_pendiente
from v_listar_cabecera_facturacion c left join persona v on v.id_persona = c.id_vendedor;

-- the carrier guides: as the sales guides, but 47 is the number of the guide they carry
create view v_guiaremisionTransportista as
select v.documento, v.fecha, v.distinatario, v.direc_partida, v.direc_llegada, v.fec_initraslado, v.motivo, v.doc_dictinatario,
       v.transportista, v.doc_transportista, v.id_guia, v.id_sucursal, v.id_comprobante, v.id_tranzaccion, v.doc_referencia,
       v.id_motivo, v.imp_bruto, v.imp_dscto, v.imp_igv, v.valor_venta, v.imp_neto, v.glosa, v.id_dirclientprov, v.id_clientprov,
       v.id_transportista, v.id_almorigen, v.id_tipoventa_t, v.id_tipoventa, v.id_moneda, v.serie, v.numero, v.vendedor,
       v.doc_vendedor, v.id_vendedor, v.placa, v.nrocostinscrip, v.id_facturacion, v.id_sucursalfac, v.doc_facturado, v.id_estado,
       v.id_documentoguia, v.almacen_origen, v.almacen_destino, v.licencia, v.estado, v.id_almdestino, v.id_unidadtransporte, -- 0..46
       coalesce(r.serie || '-' || r.numero, '') as numero_guia,                                                            -- 47
       v.id_guiaref, v.id_sucursalref, v.id_empresa, v.tipo
from v_guiaremisionventa v left join guia_remision r on r.id_guia = v.id_guiaref and v.id_guiaref > 0
where v.tipo = 'GR';

-- the printed guide: header and lines
create view v_guiaremisionventa_r as
select v.*, d.item, d.id_producto, d.descripcion as producto, d.unidad, d.cantidad, d.precio, d.total
from v_guiaremisionventa v join det_guia d on d.id_guia = v.id_guia;

-- the transfers, as frmNewGuiaTraslado and its list read them (id_movimiento is the guide's id)
create view v_guiaremtraslado as
select coalesce(cp.descripcion_corta, 'DIT') || ' ' || g.serie || '-' || g.numero as documento,  -- 0
       g.fecha,                                                               -- 1
       coalesce(c.nombres, '') as distinatario,                               -- 2
       g.direc_partida, g.direc_llegada,                                      -- 3, 4
       coalesce(g.fec_initraslado, g.fecha) as fec_initraslado,               -- 5
       coalesce(mt.name, '') as motivo,                                       -- 6
       coalesce(c.documento, '') as doc_dictinatario,                         -- 7
       coalesce(t.nombres, '') as transportista,                              -- 8
       coalesce(t.documento, '') as doc_transportista,                        -- 9
       g.id_guia as id_movimiento,                                            -- 10
       g.id_sucursal,                                                         -- 11
       coalesce(g.id_comprobante, 0) as id_comprobante,                       -- 12
       g.id_almorigen,                                                        -- 13
       g.id_almdestino,                                                       -- 14
       g.doc_referencia, g.glosa, '20'::text as id_tranzaccion,               -- 15..17
       coalesce(g.id_motivo, 0) as id_motivo,                                 -- 18
       g.imp_dscto,                                                           -- 19
       g.imp_bruto,                                                           -- 20
       g.id_estado,                                                           -- 21
       g.imp_igv,                                                             -- 22
       g.valor_venta,                                                         -- 23
       g.imp_neto,                                                            -- 24
       e.descripcion as estado,                                               -- 25
       coalesce(g.id_dirclientprov, 0) as id_dirclientprov,                   -- 26
       coalesce(g.id_clientprov, '') as id_clientprov,                        -- 27
       coalesce(g.id_transportista, '') as id_transportista,                  -- 28
       g.id_empresa, g.id_movimiento as id_movalmacen,                        -- 29, 30
       coalesce(g.id_tipoventa, 1) as id_tipoventa,                           -- 31
       g.id_moneda,                                                           -- 32
       g.fecha_registro,                                                      -- 33
       g.serie,                                                               -- 34
       g.numero,                                                              -- 35
       coalesce(v.nombres, '') as vendedor,                                   -- 36
       coalesce(v.documento, '') as doc_vendedor,                             -- 37
       coalesce(g.id_vendedor, '') as id_vendedor,                            -- 38
       g.placa,                                                               -- 39
       g.nrocostinscrip,                                                      -- 40
       coalesce(ao.descripcion, '') as almacen_origen,                        -- 41
       coalesce(ad.descripcion, '') as almacen_destino                        -- 42
from guia_remision g join estado e on e.id_estado = g.id_estado
left join comprobante cp on cp.id_comprobante = g.id_comprobante
left join persona c on c.id_persona = g.id_clientprov left join transportista tr on tr.id_transportista::text = g.id_transportista
left join persona t on t.id_persona = tr.id_persona
left join persona v on v.id_persona = g.id_vendedor left join motivo_traslado mt on mt.id_motivo = g.id_motivo
left join almacen ao on ao.id_almacen = g.id_almorigen left join almacen ad on ad.id_almacen = g.id_almdestino
where g.tipo = 'GT';

-- the lines of a sales or carrier guide (the editors' grid columns, see fn_grabar_guia)
create view V_DETGUIAVENTA as
select d.item, d.tipo, d.id_producto, coalesce(d.id_almacen, 0) as id_almacen,                   -- 0..3
       coalesce(nullif(d.descripcion, ''), p.descripcion, '') as producto,                        -- 4
       coalesce(nullif(d.unidad, ''), p.unidad, '') as unidad,                                    -- 5
       d.cantidad, coalesce(d.id_lista, 1) as lp, d.precio, d.dscto, d.total,                     -- 6..10
       coalesce(d.id_unidad, p.id_unimed, 1) as id_unidad, coalesce(d.id_lista, 1) as id_lista,   -- 11, 12
       d.id_estado, 2 as op, d.id_detguia, d.id_guia,                                             -- 13..16
       d.id_detguia as id_old, coalesce(d.id_inventario, 0) as id_inventario,                     -- 17, 18
       g.id_sucursal, d.ancho, d.largo,                                                           -- 19..21
       coalesce(d.id_unidad, p.id_unimed, 1) as id_unidadventa, d.val_unidad, d.gestiona_series   -- 22..24
from det_guia d join guia_remision g on g.id_guia = d.id_guia left join v_producto_base p on p.id_producto = d.id_producto;

-- the lines of a transfer (frmNewGuiaTraslado's grid, 0..15; id_movimiento is the guide's id)
create view V_DETMOVALMACEN as
select d.item, d.id_producto, coalesce(d.id_almacen, 0) as id_almacen,                                        -- 0..2
       coalesce(nullif(d.descripcion, ''), p.descripcion, '') as producto, coalesce(nullif(d.unidad, ''), p.unidad, '') as unidad, -- 3, 4
       d.cantidad, coalesce(d.id_lista, 1) as lp, d.precio, d.dscto, d.total, '+'::text as std,                  -- 5..10
       coalesce(d.id_unidad, p.id_unimed, 1) as id_unidad, coalesce(d.id_lista, 1) as id_lista, d.id_estado,     -- 11..13
       2 as op, d.id_detguia as id_old,                                                                          -- 14, 15
       d.id_guia as id_movimiento, g.id_sucursal
from det_guia d join guia_remision g on g.id_guia = d.id_guia left join v_producto_base p on p.id_producto = d.id_producto;

-- the series of a guide (frmNewGuiaremisionventas' series grid)
create view v_serie_guia as
select coalesce(s.id_serie, s.id_serieguia) as id_serie, s.nro_motor, s.nro_chasis, s.id_estado, s.id_producto, s.id_unidad,
       s.id_almacen, 2 as op, s.id_serieguia, s.id_guia, g.id_sucursal
from serie_guia s join guia_remision g on g.id_guia = s.id_guia;

-- ------------------------------------------------------------ load vouchers
-- A load voucher (tipo VC) groups the sales guides that one carrier takes: its lines are their
-- products added up; the guides keep the voucher's id.
create or replace function fn_grabar_vale_carga(p_id_sucursal integer, p_id_transportista text, p_placa text, p_fecha text,
    p_glosa text, p_id_usuario text, p_guias text)
returns table (mensaje text, id_guia integer) language plpgsql as $$
declare v_id integer; v_ids integer[];
begin
    if coalesce(trim(p_id_transportista), '') = '' then
        return query select 'Seleccione el transportista'::text, 0; return;
    end if;
    if coalesce(trim(p_guias), '') = '' then
        return query select 'Seleccione las guías que se cargan'::text, 0; return;
    end if;
    v_ids := string_to_array(p_guias, ',')::integer[];
    if exists (select 1 from guia_remision g where g.id_guia = any (v_ids) and (g.id_estado = 3 or g.id_valecarga is not null)) then
        return query select 'Una de las guías está anulada o ya está en otro vale de carga'::text, 0; return;
    end if;
    insert into guia_remision (tipo, id_sucursal, id_empresa, serie, numero, fecha, id_transportista, placa, glosa, id_usuario,
        doc_referencia)
    values ('VC', coalesce(p_id_sucursal, 1), coalesce((select s.id_empresa from sucursal s where s.id_sucursal = p_id_sucursal), 1),
        '0001', lpad((select count(*) + 1 from guia_remision g where g.tipo = 'VC')::text, 7, '0'),
        coalesce(nullif(p_fecha, '')::timestamp, now()), p_id_transportista, coalesce(p_placa, ''), coalesce(p_glosa, ''), p_id_usuario,
        (select string_agg(g.serie || '-' || g.numero, ', ' order by g.id_guia) from guia_remision g where g.id_guia = any (v_ids)))
    returning guia_remision.id_guia into v_id;
    insert into det_guia (id_guia, item, id_producto, descripcion, unidad, id_unidad, cantidad)
    select v_id, row_number() over (order by d.id_producto), d.id_producto, max(d.descripcion), max(d.unidad), max(d.id_unidad),
           sum(d.cantidad * d.val_unidad)
    from det_guia d where d.id_guia = any (v_ids) and d.id_estado <> 3 group by d.id_producto;
    update guia_remision g set id_valecarga = v_id where g.id_guia = any (v_ids);
    return query select 'Ok'::text, v_id;
end $$;

-- the load vouchers (frmListValesCarga: 0 document, 1 date, 2 carrier; filtered by its document)
create view v__vales__Carga as
select 'VC ' || g.serie || '-' || g.numero as documento, g.fecha, coalesce(t.nombres, '') as distinatario,
       coalesce(t.documento, '') as doc_dictinatario, g.placa, g.doc_referencia, g.id_empresa, g.id_sucursal, g.id_guia, g.id_estado
from guia_remision g left join transportista tr on tr.id_transportista::text = g.id_transportista
left join persona t on t.id_persona = tr.id_persona
where g.tipo = 'VC';

-- the administrator's default series of the warehouse documents (kits: entry note process 10,
-- exit note 11, kit 13)
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado)
select '1', 1, v.p, v.c, '0001', true from (values (10, 8), (11, 9), (13, 15)) v(p, c)
where not exists (select 1 from usuario_serie u where u.id_usuario = '1' and u.id_proceso = v.p and u.id_comprobante = v.c);

-- a second warehouse for the transfers, and the guides and notes print with the warehouse's templates
insert into almacen (id_sucursal, descripcion, principal)
select 1, 'ALMACEN SECUNDARIO', false where (select count(*) from almacen) = 1;
update config_series set plantilla = 'D:\Sistemas\Plantillas\Almacen\' ||
    (select c.descripcion_corta from comprobante c where c.id_comprobante = config_series.id_comprobante) || '.jasper'
where id_comprobante in (6, 7, 8, 9, 17);

-- ------------------------------------------------------------ menu
-- warehouses: read (0 id, 1 name) by frmGestionseguridad, frmNewGuiaTraslado and the note dialogs,
-- and by name (descalmacen, id_empresa, id_sucursal) by Almacen.LAlmacen; the sales module may have
-- made it with the first four columns.
create or replace view V_ALMACEN as
select a.id_almacen, a.descripcion as descalmacen, s.id_empresa, a.id_sucursal, a.descripcion, s.nombre as sucursal,
       a.id_estado, a.principal
from almacen a join sucursal s on s.id_sucursal = a.id_sucursal;

-- Sets a product's stock in a warehouse to p_stock (the import of the old system's stock): the
-- difference goes through an adjustment movement, so the kardex shows it.
create or replace function fn_actualizar_stock(p_id_producto text, p_id_almacen integer, p_stock numeric)
returns table (mensaje text) language plpgsql as $$
declare v_actual numeric; v_mov bigint;
begin
    if not exists (select 1 from producto where id_producto = p_id_producto) then
        return query select ('El producto ' || coalesce(p_id_producto, '') || ' no existe')::text; return;
    end if;
    select coalesce(sum(stock), 0) into v_actual from stock_almacen where id_producto = p_id_producto and id_almacen = p_id_almacen;
    if v_actual <> coalesce(p_stock, 0) then
        v_mov := fn_registrar_movimiento('AJUSTE', null::bigint, p_stock > v_actual,
            (select id_sucursal from almacen where id_almacen = p_id_almacen), null::text, now()::timestamp, null::integer, '', '', null::text, 'SALDO IMPORTADO');
        update movimiento_almacen set id_almacen = p_id_almacen where id_movimiento = v_mov;
        insert into det_movimiento_almacen (id_movimiento, id_producto, id_almacen, cantidad, costo)
        values (v_mov, p_id_producto, p_id_almacen, abs(coalesce(p_stock, 0) - v_actual),
                coalesce((select costo from v_producto_base where id_producto = p_id_producto), 0));
        perform fn_aplicar_movimiento(v_mov);
    end if;
    return query select 'Ok'::text;
end $$;

-- The product picker of the purchases (frmSearchProductsCompras), one row per product and branch:
-- 0 id, 1 name, 4 stock, 5 state id, 6 state, 10 code, 14 unit, 15 lots, 16 series, 20 purchases,
-- 21 family, 22 cost, 23 unit id; filtered by id_sucursal, stock_fisico, id_estado, cod_barra,
-- nombreCompleto, nombreCorto, id_producto, marca, codigo and id_empresa.
create view v__producto__search as
select p.id_producto,                                                            -- 0
       p.descripcion as nombrecompleto,                                          -- 1
       p.nombre_corto as nombrecorto,                                            -- 2
       p.marca,                                                                  -- 3
       coalesce(st.stock, 0) as stock,                                           -- 4
       p.id_estado,                                                              -- 5
       e.descripcion as estado,                                                  -- 6
       p.precio_venta, p.porcent_igv, p.controla_stock,                          -- 7..9
       p.codigo,                                                                 -- 10
       p.cod_barra, s.id_sucursal, p.id_empresa,                                 -- 11..13
       p.unidad,                                                                 -- 14
       p.gestiona_lotes,                                                         -- 15
       p.gestiona_series,                                                        -- 16
       case when coalesce(st.stock, 0) <> 0 then st.stock::text else '' end as stock_fisico, -- 17
       p.id_familia, ''::text as c19,                                            -- 18, 19
       (select count(*) from det_compra d join compra c on c.id__compra = d.id__compra
        where d.id_producto = p.id_producto and c.id_estado <> 3) as compras,    -- 20
       coalesce(f.descripcion_larga, '') as familia,                             -- 21
       p.costo,                                                                  -- 22
       p.id_unimed                                                               -- 23
from v_producto_base p cross join sucursal s join estado e on e.id_estado = p.id_estado
left join familia f on f.id_familia = p.id_familia
left join lateral (select sum(sa.stock) as stock from stock_almacen sa join almacen a on a.id_almacen = sa.id_almacen
                   where sa.id_producto = p.id_producto and a.id_sucursal = s.id_sucursal) st on true;

insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
    (1101, 5, 'vista.gui.almacen.listado.frmListNotaIngreso', 1, 'Notas de Ingreso', 'text_page'),
    (1102, 5, 'vista.gui.almacen.listado.frmListNotaSalida', 2, 'Notas de Salida', 'text_page'),
    (2401, 5, 'vista.gui.almacen.frmNotaSalidaDirecta', 2, 'Nota de Salida a Cliente', 'text_page'),
    (1103, 5, 'vista.gui.almacen.frmListGuiaremisionventas', 3, 'Guías de Remisión de Venta', 'text_page'),
    (1104, 5, 'vista.gui.almacen.frmListGuiaRemisionTraslados', 4, 'Guías de Traslado', 'text_page'),
    (1105, 5, 'vista.gui.almacen.listado.frmListGuiaremisionTransportista', 5, 'Guías de Transportista', 'text_page'),
    (1106, 5, 'vista.gui.almacen.listado.frmListValesCarga', 6, 'Vales de Carga', 'text_page'),
    (1107, 5, 'vista.gui.almacen.frmDespachoDistribucion', 7, 'Despacho de Distribución', 'text_page'),
    (1108, 5, 'vista.gui.almacen.frmListProgramacioninventario', 8, 'Programación de Inventario', 'text_page'),
    (1109, 5, 'vista.gui.almacen.frmTomaInventario', 9, 'Toma de Inventario', 'text_page'),
    (1110, 5, 'vista.gui.almacen.frmTomaInventarioItems', 10, 'Toma de Inventario por Ítems', 'text_page'),
    (1111, 5, 'vista.gui.almacen.frmLisRegistroInventarioInicial', 11, 'Inventario Inicial', 'text_page'),
    (1112, 5, 'vista.gui.almacen.frmVerificarInventarioInicial', 12, 'Verificar Inventario Inicial', 'text_page'),
    (1113, 5, 'vista.gui.almacen.frmListConfiinventalmacen', 13, 'Configurar Inventario por Almacén', 'text_page'),
    (1114, 5, 'vista.gui.almacen.frmNewKitProductos', 14, 'Kits de Productos', 'text_page'),
    (1115, 5, 'vista.gui.almacen.frmNewIngRetazos', 15, 'Retazos', 'text_page'),
    (1116, 5, 'vista.gui.almacen.listado.frmLisConversionUnidades', 16, 'Conversión de Unidades', 'text_page'),
    (1117, 5, 'vista.gui.almacen.frmNewGenerateBarCode', 17, 'Códigos de Barras', 'text_page'),
    (1118, 5, 'vista.gui.almacen.frmKardexXProducto', 18, 'Kardex por Producto', 'text_page'),
    (1119, 5, 'Reportes.Almacen.frmKardex', 19, 'Kardex', 'text_page'),
    (1120, 5, 'Reportes.Almacen.frmKadexProductos', 20, 'Kardex de Productos', 'text_page'),
    (1121, 5, 'Reportes.Almacen.frmKardexValorizadoPorFamilia', 21, 'Kardex Valorizado por Familia', 'text_page'),
    (1122, 5, 'Reportes.Almacen.frmInventarioValorizado', 22, 'Inventario Valorizado', 'text_page'),
    (1123, 5, 'Reportes.Almacen.frmIngresoProductoDiariosMensual', 23, 'Ingresos de Productos Diarios', 'text_page'),
    (1124, 5, 'Reportes.Almacen.frmListSeriesXproductoAlmacen', 24, 'Series por Producto y Almacén', 'text_page'),
    (1125, 5, 'Reportes.Almacen.frmReporteInicial', 25, 'Reporte de Inventario Inicial', 'text_page')
    on conflict do nothing;
select fn_permiso_admin();
