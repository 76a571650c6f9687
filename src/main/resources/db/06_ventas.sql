-- Sales: direct invoicing, points of sale and fast sales.
-- Sales documents (header, lines, payments, credit instalments), the orders taken at the points of
-- sale, the weighing tickets, the views and functions the sales screens read and call, and the menu
-- rows (6xx and 7xx).
--
-- Sales build on the other modules' tables: products, units and prices (03_productos.sql: producto,
-- producto_unidad, unidad, lista_precio), customers and addresses (04_clientes.sql: persona,
-- direccion, V_CLIENTE, V_DIRECCION, v_persona_serach), vouchers, series, currencies, taxes, payment
-- forms and branch parameters (05_organizacion.sql: comprobante, config_series, moneda, igv,
-- tipo_cambio, forma_pago, config_sucursal), the users' series (02_seguridad.sql: usuario_serie), and
-- the stock of the warehouse module (11_almacen.sql: stock_almacen, fn_registrar_movimiento,
-- fn_aplicar_movimiento, fn_anular_movimiento_origen), which loads after this file and so is only
-- reached from plpgsql bodies.

-- ---------------------------------------------------------------------------------------------
-- Seed rows that the sales screens need and the other modules' files lack.
-- ---------------------------------------------------------------------------------------------
-- The generic customer: the sales screens fill in customer "000" with document "00000000".
insert into persona (id_persona, tipo_documento, documento, nombres, razon_comercial, direccion, es_cliente, id_ubigeo)
values ('000', '1', '00000000', 'CLIENTES VARIOS', 'CLIENTES VARIOS', '-', true, '150101')
on conflict do nothing;
insert into direccion (id_persona, direccion, id_ubigeo, principal) values ('000', '-', '150101', true);

-- Weighing tickets (frmNewPesaje, process 19): their voucher, series and the admin's series.
insert into comprobante (id_comprobante, descripcion, descripcion_corta, codigo_sunat, prefix)
values (40, 'TICKET DE PESAJE', 'TPS', '00', '') on conflict do nothing;
insert into config_series (id_empresa, id_sucursal, id_almacen, id_comprobante, id_tranzaccion, serie, plantilla)
values (1, 1, 1, 40, '20', 'T001', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\TPS.jasper') on conflict do nothing;
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado) values
 ('1', 1, 19, 40, 'T001', true),
 ('1', 1, 1, 1, 'T001', true), ('1', 1, 1, 16, '0001', true);
-- The vouchers the admin issues at the points of sale (process 4: frmSeleccionaClienteTpv).
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado) values
 ('1', 1, 4, 1, 'T001', true), ('1', 1, 4, 2, 'B001', true), ('1', 1, 4, 3, 'F001', true);

-- The admin's sales settings: prices from list column 1, orders in the pre-sale series 0001.
update usuario set lista_precio = '1' where id_usuario = '1' and lista_precio = '';
update usuario set serie_pedido = '0001' where id_usuario = '1' and serie_pedido = '';

-- The series each user may issue (02_seguridad.sql), with the transaction and the template of the
-- series (config_series) that the sales screens read from Security.ESeriesUsuario.
create or replace view v__documento__usuario as
select fn_seg_dato('proceso', 'id_proceso', 'descripcion', us.id_proceso) as proceso,
       fn_seg_dato('comprobante', 'id_comprobante', 'descripcion', us.id_comprobante) as documento,
       us.serie, us.predeterminado, us.id_proceso, us.id_comprobante, us.id_usuario_serie, '2'::text as op,
       us.id_estado, us.id_usuario, e.descripcion as estado, us.id_sucursal,
       coalesce(cs.id_tranzaccion, '20') as id_tranzaccion, coalesce(cs.plantilla, '') as plantilla
from usuario_serie us join estado e on e.id_estado = us.id_estado
left join lateral (select x.id_tranzaccion, x.plantilla from config_series x
                   where x.id_sucursal = us.id_sucursal and x.id_comprobante = us.id_comprobante and x.serie = us.serie
                   order by (x.id_tranzaccion = '20') desc, x.id_configserie limit 1) cs on true;

-- ---------------------------------------------------------------------------------------------
-- Stock and numbering helpers.
-- ---------------------------------------------------------------------------------------------
-- A product's stock in a warehouse, in its inventory unit (stock_almacen of 11_almacen.sql).
create or replace function fn_stock_almacen(p_id_producto text, p_id_almacen integer) returns numeric
language plpgsql stable as $$
declare v numeric;
begin
    select s.stock into v from stock_almacen s where s.id_producto = p_id_producto and s.id_almacen = p_id_almacen;
    return coalesce(v, 0);
end $$;

-- Whether a sale of the product moves stock: every inventoried product that is not a service.
create or replace function fn_mueve_stock(p_id_producto text) returns boolean language sql stable as $$
    select coalesce((select p.inventariado and not p.servicio from producto p where p.id_producto = p_id_producto), false);
$$;

-- The next number of a series (config_series of 05_organizacion.sql; the sales transaction '20'
-- when the voucher has the series under several), padded to p_ancho digits; null when the series
-- is not configured for the branch and voucher.
create or replace function fn_siguiente_numero(p_id_sucursal integer, p_id_comprobante integer, p_serie text,
        p_ancho integer)
returns varchar language plpgsql as $$
declare v_id integer; v integer;
begin
    select cs.id_configserie into v_id from config_series cs
    where cs.id_sucursal = p_id_sucursal and cs.id_comprobante = p_id_comprobante and cs.serie = p_serie and cs.id_estado = 1
    order by (cs.id_tranzaccion = '20') desc, cs.id_configserie limit 1;
    if v_id is null then
        return null;
    end if;
    update config_series set numero = numero + 1 where id_configserie = v_id returning numero into v;
    return lpad(v::text, p_ancho, '0');
end $$;

-- ---------------------------------------------------------------------------------------------
-- Sales documents.
-- ---------------------------------------------------------------------------------------------
create table facturacion (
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
    genera_anticipo boolean not null default false,
    con_anticipo boolean not null default false,
    documento_canjeado varchar(20),
    id_canje integer,
    -- a note's motive and the sale it corrects (09_notas.sql), which v_imprimircomprobantes_r reads
    id_motivonotacredito varchar(2), motivo_nota text, id_facturacion_ref integer, id_sucursal_ref integer,
    primary key (id_facturacion, id_sucursal),
    unique (id_sucursal, id_comprobante, serie, numero)
);

create table det_facturacion (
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
    id_lista integer,
    lista varchar(10),
    porc_igv numeric(8,2) not null default 0,
    imp_bruto numeric(14,2) not null default 0,
    porc_dscto numeric(8,2) not null default 0,
    costo numeric(14,4) not null default 0,
    imp_percepcion numeric(14,2) not null default 0,
    porc_percepcion numeric(8,2) not null default 0,
    imp_icbper numeric(14,2) not null default 0,
    anticipo boolean not null default false,
    primary key (id_facturacion, id_sucursal, item),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- Payments received for a sale (cash, card, ...), with the change given.
create table facturacion_pago (
    id_facturacion integer not null,
    id_sucursal integer not null,
    item integer not null,
    forma_pago varchar(60) not null,
    importe numeric(14,2) not null,
    recibido numeric(14,2) not null default 0,
    vuelto numeric(14,2) not null default 0,
    referencia varchar(60),
    primary key (id_facturacion, id_sucursal, item),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- Instalments of a credit sale.
create table facturacion_cuota (
    id_facturacion integer not null,
    id_sucursal integer not null,
    nro_cuota integer not null,
    fecha_vencimiento date not null,
    importe numeric(14,2) not null,
    saldo numeric(14,2) not null,
    primary key (id_facturacion, id_sucursal, nro_cuota),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- Takes a sale's lines out of stock (one warehouse exit, origin VENTA, applied at once).
create or replace function fn_salida_venta(p_id_facturacion integer, p_id_sucursal integer) returns void
language plpgsql as $$
declare f facturacion%rowtype; v_mov bigint;
begin
    select * into f from facturacion x where x.id_facturacion = p_id_facturacion and x.id_sucursal = p_id_sucursal;
    if not exists (select 1 from det_facturacion d where d.id_facturacion = p_id_facturacion and d.id_sucursal = p_id_sucursal
                   and fn_mueve_stock(d.id_producto)) then
        return;
    end if;
    v_mov := fn_registrar_movimiento('VENTA', p_id_facturacion::bigint, false, p_id_sucursal, f.id_cliente, f.fecha_venta,
        f.id_comprobante, f.serie, f.numero, f.id_usuario, 'VENTA');
    insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
    select v_mov, d.item, d.id_producto, d.id_almacen, d.id_unidad, d.cantidad * d.val_unidad,
           coalesce((select s.costo_promedio from stock_almacen s where s.id_producto = d.id_producto and s.id_almacen = d.id_almacen), 0)
    from det_facturacion d
    where d.id_facturacion = p_id_facturacion and d.id_sucursal = p_id_sucursal and fn_mueve_stock(d.id_producto);
    perform fn_aplicar_movimiento(v_mov);
end $$;

-- ---------------------------------------------------------------------------------------------
-- Product search of the sales screens (read by index: 0 id, 1 code, 2 description, 3 brand,
-- 4 warehouse, 5 in transit, 6 stock, 7-9 prices 1-3, 10 unit, 11 state, 12 controls stock,
-- 13 IGV %, 14 price list, 15 unit id, 16 unit factor, 17 minimum factor, 18 cost, 23 subject to
-- perception, 24 perception %, 27 manages series, 29 service, 31 controls stock, 33-34 prices
-- 4-5, 35 sold by fraction, 36 ICBPER, 38 asks additional data). One row per product and main
-- warehouse, with the unit of the default price list that keeps the inventory.
-- ---------------------------------------------------------------------------------------------
create view V_PRODUCTOSALMACEN as
select p.id_producto, p.codigo, p.nombre_largo as producto, coalesce(m.descripcion_larga, '') as marca,
       a.descripcion as almacen, 0::numeric as transito, fn_stock_almacen(p.id_producto, a.id_almacen) as stock,
       pu.precio1, pu.precio2, pu.precio3, u.desc_corta as unidad, e.descripcion as estado,
       p.inventariado and not p.servicio as controla_stock,
       (select i.imp_igv from igv i where i.id_estado = 1 and not i.is_percepcion order by i.predeterminado desc, i.id_igv limit 1) as porcentigv,
       pu.id_lista, pu.id_unidadventa as id_unidad, pu.val_unidad as valunidad, pu.val_minimo as valmin, pu.coste as costo,
       p.cod_barra, s.id_empresa, a.id_sucursal, p.id_estado, p.sujet_percepcion as sujeto_percepcion,
       p.impuesto as porcent_percepcion, a.id_almacen, coalesce(f.descripcion_larga, '') as familia, p.gestiona_series,
       ''::text as modelo, p.servicio, ''::text as ubicacion, p.inventariado and not p.servicio as ctrl_stock,
       p.obs_venta as observacion, pu.precio4, pu.precio5, false as fraccion, false as icbper,
       0::numeric as stock_minimo, false as datos_adicionales
from producto p
join lateral (select x.* from producto_unidad x join lista_precio l on l.id_listaprecio = x.id_lista
              where x.id_producto = p.id_producto and x.id_estado = 1
              order by l.predeterminado desc, x.unidad_inventario desc, x.predeterminado desc, x.id_lista, x.id_unidadventa
              limit 1) pu on true
join unidad u on u.id_unidadventa = pu.id_unidadventa
join almacen a on a.principal
join sucursal s on s.id_sucursal = a.id_sucursal
join estado e on e.id_estado = p.id_estado
left join marca m on m.id_marca = p.id_marca
left join familia f on f.id_familia = p.id_familia;

-- The fast invoicing search by text (op 2 orders by code, otherwise by description): the columns
-- of V_PRODUCTOSALMACEN where they agree, with 12 service, 13 tax %, 25 sale type, 28 manages
-- lots, 29 sold by offcuts, 32 barcode, 35 the prices per sale unit as JSON (the row's unit last:
-- the screen keeps the last entry), 36 sold by fraction.
create or replace function fn_productos_almacen(p_texto text, p_id_sucursal integer, p_op integer)
returns table (id_producto varchar, codigo varchar, producto varchar, marca varchar, almacen varchar,
    transito numeric, stock numeric, precio1 numeric, precio2 numeric, precio3 numeric, unidad varchar,
    estado varchar, servicio boolean, impuesto numeric, id_lista integer, id_unidad integer, valunidad numeric,
    valmin numeric, costo numeric, cod_barra_ varchar, id_empresa integer, id_sucursal integer, id_estado integer,
    sujeto_percepcion boolean, porcent_percepcion numeric, tipo_venta_id integer, familia varchar,
    gestiona_series boolean, gestiona_lotes boolean, venta_retaceo boolean, ubicacion text, ctrl_stock boolean,
    cod_barra varchar, precio4 numeric, precio5 numeric, precios text, fraccion boolean, icbper boolean,
    datos_adicionales boolean)
language sql as $$
    select v.id_producto, v.codigo, v.producto, v.marca, v.almacen, v.transito, v.stock, v.precio1, v.precio2,
           v.precio3, v.unidad, v.estado, v.servicio, v.porcentigv, v.id_lista, v.id_unidad, v.valunidad, v.valmin,
           v.costo, v.cod_barra, v.id_empresa, v.id_sucursal, v.id_estado, v.sujeto_percepcion, v.porcent_percepcion,
           1, v.familia, v.gestiona_series, p.gestiona_lotes, p.venta_retaceo, '', v.ctrl_stock, v.cod_barra,
           v.precio4, v.precio5,
           (select json_agg(json_build_object('id_unidadventa', x.id_unidadventa, 'unidad', un.desc_corta,
                   'val_unidad', x.val_unidad, 'val_minimo_venta', x.val_minimo, 'id_listaprecio', x.id_lista,
                   'precio1', x.precio1, 'precio2', x.precio2, 'precio3', x.precio3, 'precio4', x.precio4,
                   'precio5', x.precio5, 'coste', x.coste)
                   order by x.id_lista = v.id_lista and x.id_unidadventa = v.id_unidad, x.id_lista, x.id_unidadventa)::text
            from producto_unidad x join unidad un on un.id_unidadventa = x.id_unidadventa
            where x.id_producto = v.id_producto and x.id_estado = 1),
           false, false, false
    from V_PRODUCTOSALMACEN v join producto p on p.id_producto = v.id_producto
    where v.id_sucursal = p_id_sucursal and v.id_estado in (1, 26)
      and v.producto || trim(coalesce(v.cod_barra, '')) || v.codigo ilike '%' || coalesce(p_texto, '') || '%'
    order by case when p_op = 2 then v.codigo else v.producto end
    limit 100
$$;

-- Stock per warehouse and product (0 warehouse, 1 product, 2 stock).
create view v_listar_stock as
select a.id_almacen, p.id_producto, fn_stock_almacen(p.id_producto, a.id_almacen) as stock
from producto p cross join almacen a;

-- Stock left after an order of the given quantity in the given unit (column 3), for the line checks.
create or replace function stock_pedido(p_id_producto varchar, p_id_unidad integer, p_id_almacen integer,
        p_cantidad numeric)
returns table (id_producto varchar, id_unidad integer, id_almacen integer, stock numeric)
language sql as $$
    select p_id_producto, p_id_unidad, p_id_almacen,
           fn_stock_almacen(p_id_producto, p_id_almacen)
           - p_cantidad * coalesce((select pu.val_unidad from producto_unidad pu
                                    where pu.id_producto = p_id_producto and pu.id_unidadventa = p_id_unidad
                                    order by pu.id_lista limit 1), 1);
$$;

-- The customer pickers of the sales screens read, besides the customers module's columns (0-9),
-- 10 address, 11 seller, 16 perception agent, 17 perception %, 18 manages a credit line.
create or replace view v_persona_serach as
select p.id_persona, p.doc_persona, p.nombre_razon, p.razon_comercial, p.confidencial, p.no_apto,
       coalesce((select l.limite_linea - l.imp_utilizado from linea_credito l
                 where l.id_cliente = p.id_persona and l.id_estado = 1 order by l.id_linea desc limit 1), 0) as saldo,
       p.estado, p.id_estado, p.cliente_proveedor,
       p.direccion, ''::text as id_vendedor, p.telefono, p.email, p.es_cliente, p.es_proveedor,
       false as agente_perceptor, 0::numeric as porcent_percepcion,
       exists (select 1 from linea_credito l where l.id_cliente = p.id_persona and l.id_estado = 1) as gestiona_linea_credito
from v_persona p;

-- The lines of a sale for editing, in the positions where both invoicing screens copy them into
-- their detail grid (editarDetalle): 0 item, 1 product, 2 warehouse, 3 description, 5 unit, 6 quantity,
-- 7 price column, 8 price, 9 discount, 10 total, 12 unit id, 13 list id, 14 subtotal, 15 IGV %,
-- 16 gross, 17 quantity editable, 18 controls stock, 19 cost, 20 line state (1), 21 unit factor,
-- 22 minimum, 23 IGV, 24 op (2 = saved line), 25 the saved line (item,product,unit,warehouse),
-- 28 unit id, 29 unit factor, 30-31 width and length, 32 code, 33 perception, 34 perception %,
-- 35 perception amount, 36-37 price and total before perception, 38 manages series, 39 controls
-- stock, 41 free of charge, 42 ICBPER, 43 ICBPER amount, 44 advance, 45 by fraction.
create view v_editfacturacion as
select d.item, d.id_producto, d.id_almacen, d.descripcion, 0::numeric as stock, coalesce(u.desc_corta, '') as unidad,
       d.cantidad, coalesce(d.lista, '1') as lista, d.precio, d.imp_dscto, d.total, null::text as c11,
       d.id_unidad, d.id_lista, d.subtotal, d.porc_igv, d.imp_bruto, true as cantidad_edita,
       fn_mueve_stock(d.id_producto) as ctral_stock, d.costo, '1'::text as estado, d.val_unidad as valunidad,
       d.val_unidad as valmin, d.imp_igv, 2 as op,
       d.item || ',' || d.id_producto || ',' || coalesce(d.id_unidad, 0) || ',' || coalesce(d.id_almacen, 0) as id_old,
       null::text as c26, null::text as c27, d.id_unidad as id_unidadventa, d.val_unidad as valunidad_venta,
       0::numeric as ancho, 0::numeric as largo, p.codigo, p.sujet_percepcion as sujeto_percepcion,
       d.porc_percepcion, d.imp_percepcion, d.precio as presinpercep, d.total as totsinpercep, p.gestiona_series,
       fn_mueve_stock(d.id_producto) as ctrl_stock, null::text as c40, false as tg, false as icbper, d.imp_icbper,
       d.anticipo, false as fraccion, d.id_facturacion, d.id_sucursal
from det_facturacion d join producto p on p.id_producto = d.id_producto
left join unidad u on u.id_unidadventa = d.id_unidad
order by d.id_facturacion, d.item;

-- The measures of the lines sold by area (frmCalculararea's grid: MEDIDA, Cantidad, Ancho, Largo,
-- Area, Precio, Total, IDMEDIDA, idproducto, idlista, id_unidaditem, estado, op, items, item_det).
create table facturacion_medida (
    id_facturacion integer not null,
    id_sucursal integer not null,
    item integer not null,
    item_det integer,
    id_producto varchar(20),
    id_lista integer,
    id_unidad integer,
    id_medida varchar(20),
    medida varchar(60),
    cantidad numeric(14,4) not null default 0,
    ancho numeric(14,4) not null default 0,
    largo numeric(14,4) not null default 0,
    area numeric(14,4) not null default 0,
    precio numeric(14,4) not null default 0,
    total numeric(14,2) not null default 0,
    items varchar(20),
    id_estado integer not null default 1,
    primary key (id_facturacion, id_sucursal, item),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- A sale's measures as the screens reload them (1 product, 2 measure id, 3 unit, 4 list, 5 line,
-- 6 items, 8 quantity, 9 price, 10 width, 11 length, 12 measure, 13 area, 14 state, 15 total).
create view v_items as
select m.id_facturacion, m.id_producto, m.id_medida, m.id_unidad, m.id_lista, m.item_det, m.items, m.item,
       m.cantidad, m.precio, m.ancho, m.largo, m.medida, m.area, m.id_estado, m.total,
       m.id_sucursal as id_sucursalfac, null::integer as id_cotizapreventa
from facturacion_medida m;

-- Advance invoices (genera_anticipo) applied to later sales (con_anticipo): what each sale deducts
-- from each advance.
create table facturacion_anticipo (
    id_facturacion integer not null,
    id_sucursal integer not null,
    id_anticipo integer not null,
    id_sucursalanticipo integer not null,
    importe numeric(14,2) not null,
    primary key (id_facturacion, id_sucursal, id_anticipo, id_sucursalanticipo),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade,
    foreign key (id_anticipo, id_sucursalanticipo) references facturacion
);

-- The advances a sale applies, as the invoicing screen reloads them (0 date, 1 document,
-- 2 customer, 3 currency, 4 amount, 5-6 the advance's ids, 9 op, 10 state).
create view v_facturacionanticipo as
select a.fecha_venta::date as fecha, a.serie || '-' || a.numero as documento, a.nomape_cliente as cliente,
       m.simbolo as moneda, fa.importe, fa.id_anticipo, fa.id_sucursalanticipo,
       fa.id_facturacion, fa.id_sucursal, 2 as op, a.id_estado
from facturacion_anticipo fa
join facturacion a on a.id_facturacion = fa.id_anticipo and a.id_sucursal = fa.id_sucursalanticipo
join moneda m on m.id_moneda = a.id_moneda;

-- Advance invoices with an amount left to apply (0 date, 1 document, 2 customer, 3 currency,
-- 4 amount left, 5-6 ids, 7 state).
create view v_anticiposfacturas as
select a.fecha_venta::date as fecha, a.serie || '-' || a.numero as documento, a.nomape_cliente as cliente,
       m.simbolo as moneda,
       a.imp_total - coalesce((select sum(fa.importe) from facturacion_anticipo fa
                               join facturacion f on f.id_facturacion = fa.id_facturacion and f.id_sucursal = fa.id_sucursal
                               where fa.id_anticipo = a.id_facturacion and fa.id_sucursalanticipo = a.id_sucursal
                                 and f.id_estado <> 3), 0) as importe,
       a.id_facturacion as id_anticipo, a.id_sucursal as id_sucursalanticipo, a.id_estado, a.id_cliente, a.id_sucursal
from facturacion a join moneda m on m.id_moneda = a.id_moneda
where a.genera_anticipo and a.id_estado <> 3
  and a.imp_total > coalesce((select sum(fa.importe) from facturacion_anticipo fa
                              join facturacion f on f.id_facturacion = fa.id_facturacion and f.id_sucursal = fa.id_sucursal
                              where fa.id_anticipo = a.id_facturacion and fa.id_sucursalanticipo = a.id_sucursal
                                and f.id_estado <> 3), 0);

-- Serial numbers sold with the lines of products that manage series: numbers bought (serie_compra
-- of 10_compras.sql, matched by product and number) that no live sale has taken.
create table serie_venta (
    id_serieventa bigserial primary key,
    id_facturacion integer not null,
    id_sucursal integer not null,
    id_serie bigint,
    nro_motor varchar(60) not null,
    nro_chasis varchar(60) not null default '',
    id_producto varchar(20) not null,
    id_unidad integer,
    id_almacen integer,
    id_estado integer not null default 1,
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- A sale's numbers in the columns of the screens' series grid (IdSerie, Nro.Motor, Nro.Chasis,
-- Id_Estado, Id_Producto, Id_Unidad, Id_Almacen, OP, id_serieventa).
create view v_serie_venta as
select s.id_serie, s.nro_motor, s.nro_chasis, s.id_estado, s.id_producto, s.id_unidad, s.id_almacen, 2 as op,
       s.id_serieventa, s.id_facturacion, s.id_sucursal
from serie_venta s;

-- The numbers on hand (0 id, 1 number, 2 chassis, 3 product, 4 unit, 5 warehouse, 6 model year).
create or replace function fn_series_disponibles()
returns table (id_serie bigint, nro_serie varchar, nro_chasis varchar, id_producto varchar, id_unidad integer,
    id_almacen integer, anio_modelo varchar)
language plpgsql stable as $$
begin
    return query
    select c.id_serie, c.nro_serie, c.nro_chasis, c.id_producto, c.id_unimed, c.id_almacen, c.anio_modelo
    from serie_compra c
    where c.id_estado = 1
      and not exists (select 1 from serie_venta v join facturacion f on f.id_facturacion = v.id_facturacion
                      and f.id_sucursal = v.id_sucursal
                      where f.id_estado <> 3 and v.id_producto = c.id_producto and v.nro_motor = c.nro_serie);
end $$;

create view v_series_disponibles as select * from fn_series_disponibles();

-- The lines of a sale as the detail viewers read them (0 warehouse, 1 code, 2 product, 3 quantity,
-- 4 price, 5 discount, 6 total, 7 unit).
create view v_detdocventas as
select a.descripcion as almacen, p.codigo, d.descripcion as producto, d.cantidad, d.precio, d.imp_dscto, d.total,
       coalesce(u.desc_corta, '') as unidad, d.item, d.id_producto, d.imp_igv, d.id_facturacion, d.id_sucursal
from det_facturacion d
join producto p on p.id_producto = d.id_producto
left join almacen a on a.id_almacen = d.id_almacen
left join unidad u on u.id_unidadventa = d.id_unidad
order by d.id_facturacion, d.item;

-- Printing a sale: one row per line, with the header, the totals and the first payment
-- (the ticket_venta template); then the same values under the names of v_imprimircomprobantes,
-- which the templates that both views fill (BVT) read; last, as v_impnotascredito (09_notas.sql),
-- the document a note corrects, its motive and text (the NCR template).
create view v_imprimircomprobantes_r as
select f.id_facturacion, f.id_sucursal, c.descripcion as comprobante, f.serie, f.numero, f.fecha_venta,
       f.doc_cliente, f.nomape_cliente, f.direccion_cliente, d.item, d.cantidad, d.descripcion, d.precio,
       d.total, f.valor_venta, f.imp_igv, f.imp_total, p.forma_pago, p.recibido, p.vuelto, f.id_estado,
       c.descripcion as nom_comprobante, f.serie as serie_facturacion, f.numero as numdoc_facturacion,
       f.doc_cliente as documento, f.nomape_cliente as cliente, d.descripcion as producto, d.total as tot_detalle,
       coalesce(r.serie || '-' || r.numero, '') as documento_ref, coalesce(mo.descripcion, '') as motivo,
       coalesce(f.motivo_nota, '') as glosa
from facturacion f
join comprobante c on c.id_comprobante = f.id_comprobante
join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
left join facturacion_pago p on p.id_facturacion = f.id_facturacion and p.id_sucursal = f.id_sucursal and p.item = 1
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref
left join motivo_nota_credito mo on mo.id_motivonotacredito = f.id_motivonotacredito
order by f.id_facturacion, d.item;

create view v_impdocventas_r as select * from v_imprimircomprobantes_r;

-- ---------------------------------------------------------------------------------------------
-- Saving a sale: numbers it from its series (when new), writes header, lines, payments, the cash
-- movement and instalments, and takes the stock out of each line's warehouse (base unit = quantity
-- x factor) through a warehouse exit (origin VENTA). Editing gives the old exit back first.
-- Returns Ok, id_facturacion, id_sucursal, number; or the message to show.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_grabar_facturacion_directa(
    p_op integer, p_id_facturacion integer, p_id_sucursal integer, p_id_comprobante integer,
    p_serie varchar, p_numero varchar, p_fecha varchar, p_id_cliente varchar, p_id_direccion bigint,
    p_id_vendedor varchar, p_id_moneda integer, p_id_tipocambio integer, p_id_tipoventa integer,
    p_id_igv integer, p_id_operacion integer, p_imp_bruto numeric, p_imp_dscto numeric,
    p_valor_venta numeric, p_imp_igv numeric, p_imp_total numeric, p_imp_percepcion numeric,
    p_imp_icbper numeric, p_imp_neto numeric, p_glosa text, p_orden_compra varchar, p_id_usuario varchar,
    p_id_cotizapreventa integer, p_id_sucursalpreventa integer, p_tipo_documento varchar,
    p_doc_cliente varchar, p_nomape_cliente varchar, p_direccion_cliente varchar,
    p_pendiente boolean, p_no_dscta_stock boolean, p_genera_anticipo boolean, p_con_anticipo boolean,
    p_detalle json, p_medidas json, p_series json, p_datos_adicionales json, p_anticipos json,
    p_caja json, p_credito json)
returns table (resultado text, id_facturacion integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_id integer := p_id_facturacion;
    v_num varchar := p_numero;
    v_linea json;
    v_item integer := 0;
    v_alm integer;
    v_factor numeric;
    v_prod varchar;
    v_default_alm integer;
    v_mov integer;
    v_msg text;
begin
    if p_id_cliente is null or trim(p_id_cliente) = '' then
        return query select 'Seleccione el cliente'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if p_serie is null or trim(p_serie) = '' then
        return query select 'Seleccione la serie del comprobante'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]'::json)) = 0 then
        return query select 'Ingrese al menos un producto'::text, null::integer, null::integer, null::varchar; return;
    end if;
    select min(a.id_almacen) into v_default_alm from almacen a where a.id_sucursal = p_id_sucursal;

    if coalesce(p_op, 1) = 1 then
        loop
            v_num := fn_siguiente_numero(p_id_sucursal, p_id_comprobante, p_serie, 7);
            exit when v_num is null or not exists (select 1 from facturacion f where f.id_sucursal = p_id_sucursal
                and f.id_comprobante = p_id_comprobante and f.serie = p_serie and fn_num(f.numero) = fn_num(v_num));
        end loop;
        if v_num is null then
            return query select ('La serie ' || p_serie || ' no está configurada para el comprobante')::text,
                null::integer, null::integer, null::varchar;
            return;
        end if;
        insert into facturacion (id_sucursal, id_comprobante, serie, numero, fecha_venta, id_cliente, id_direccion,
            doc_cliente, nomape_cliente, direccion_cliente, id_vendedor, id_moneda, id_tipocambio, id_tipoventa,
            id_igv, id_operacion, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total, imp_percepcion,
            imp_icbper, imp_neto, glosa, orden_compra, tipo_documento, pendiente, id_cotizapreventa,
            id_sucursalpreventa, id_usuario, genera_anticipo, con_anticipo)
        values (p_id_sucursal, p_id_comprobante, p_serie, v_num, coalesce(p_fecha::timestamp, now()), p_id_cliente,
            nullif(p_id_direccion, 0), p_doc_cliente, p_nomape_cliente, p_direccion_cliente, p_id_vendedor,
            coalesce(p_id_moneda, 1), p_id_tipocambio, coalesce(p_id_tipoventa, 1), p_id_igv,
            coalesce(p_id_operacion, 1), coalesce(p_imp_bruto, 0), coalesce(p_imp_dscto, 0),
            coalesce(p_valor_venta, 0), coalesce(p_imp_igv, 0), coalesce(p_imp_total, 0),
            coalesce(p_imp_percepcion, 0), coalesce(p_imp_icbper, 0), coalesce(p_imp_neto, 0), p_glosa,
            p_orden_compra, p_tipo_documento, coalesce(p_pendiente, false), nullif(p_id_cotizapreventa, 0),
            nullif(p_id_sucursalpreventa, 0), p_id_usuario, coalesce(p_genera_anticipo, false),
            coalesce(p_con_anticipo, false))
        returning facturacion.id_facturacion into v_id;
    else
        -- Editing: the stock of the old lines comes back before the new lines take it out.
        if exists (select 1 from facturacion f where f.id_facturacion = v_id and f.id_sucursal = p_id_sucursal
                   and f.id_estado = 3) then
            return query select 'El comprobante está anulado'::text, null::integer, null::integer, null::varchar; return;
        end if;
        perform fn_anular_movimiento_origen('VENTA', v_id::bigint);
        delete from det_facturacion d where d.id_facturacion = v_id and d.id_sucursal = p_id_sucursal;
        delete from facturacion_pago fp where fp.id_facturacion = v_id and fp.id_sucursal = p_id_sucursal;
        delete from facturacion_cuota fc where fc.id_facturacion = v_id and fc.id_sucursal = p_id_sucursal;
        select a.mensaje into v_msg from credito c, fn_anular_credito(c.id_credito, c.id_sucursal, 'VENTA EDITADA') a
        where c.id_facturacion = v_id and c.id_sucursal = p_id_sucursal and c.tipo = 'C' and c.id_estado <> 3 and a.mensaje <> 'Ok';
        if v_msg is not null then
            raise exception '%', v_msg;
        end if;
        delete from facturacion_anticipo fa where fa.id_facturacion = v_id and fa.id_sucursal = p_id_sucursal;
        delete from serie_venta sv where sv.id_facturacion = v_id and sv.id_sucursal = p_id_sucursal;
        delete from facturacion_medida fm where fm.id_facturacion = v_id and fm.id_sucursal = p_id_sucursal;
        update facturacion f set genera_anticipo = coalesce(p_genera_anticipo, false),
            con_anticipo = coalesce(p_con_anticipo, false), fecha_venta = coalesce(p_fecha::timestamp, f.fecha_venta), id_cliente = p_id_cliente,
            id_direccion = nullif(p_id_direccion, 0), doc_cliente = p_doc_cliente, nomape_cliente = p_nomape_cliente,
            direccion_cliente = p_direccion_cliente, id_vendedor = p_id_vendedor, id_moneda = coalesce(p_id_moneda, 1),
            id_tipoventa = coalesce(p_id_tipoventa, 1), imp_bruto = coalesce(p_imp_bruto, 0),
            imp_dscto = coalesce(p_imp_dscto, 0), valor_venta = coalesce(p_valor_venta, 0),
            imp_igv = coalesce(p_imp_igv, 0), imp_total = coalesce(p_imp_total, 0),
            imp_percepcion = coalesce(p_imp_percepcion, 0), imp_icbper = coalesce(p_imp_icbper, 0),
            imp_neto = coalesce(p_imp_neto, 0), glosa = p_glosa, orden_compra = p_orden_compra
        where f.id_facturacion = v_id and f.id_sucursal = p_id_sucursal
        returning f.numero into v_num;
        if v_num is null then
            return query select 'El comprobante no existe'::text, null::integer, null::integer, null::varchar; return;
        end if;
    end if;

    for v_linea in select * from json_array_elements(p_detalle) loop
        v_item := v_item + 1;
        v_prod := coalesce(v_linea->>'id_producto', v_linea->>'codigo', v_linea->>'número de artículo');
        continue when v_prod is null or v_prod like 'TXT-%';
        v_factor := case when fn_num(v_linea->>'valunidad_venta') > 0 then fn_num(v_linea->>'valunidad_venta') else 1 end;
        v_alm := case when coalesce(v_linea->>'alm', '') ~ '^[0-9]+$' and (v_linea->>'alm')::integer > 0
                      then (v_linea->>'alm')::integer else v_default_alm end;
        continue when coalesce(v_linea->>'estado', '1') = '7';
        insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, descripcion, id_almacen,
            id_unidad, val_unidad, cantidad, precio, imp_dscto, subtotal, imp_igv, total, id_lista, lista, porc_igv,
            imp_bruto, porc_dscto, costo, imp_percepcion, porc_percepcion, imp_icbper, anticipo)
        values (v_id, p_id_sucursal, v_item, v_prod,
            coalesce(v_linea->>'descripción', v_linea->>'descripcion', v_linea->>'descripción del artículo'),
            v_alm, nullif(fn_num(v_linea->>'id_unidad'), 0)::integer, v_factor, fn_num(v_linea->>'cantidad'),
            fn_num(coalesce(v_linea->>'precio', v_linea->>'precio unitario')),
            fn_num(coalesce(v_linea->>'imp.dscto', v_linea->>'imp.Dscto')),
            fn_num(v_linea->>'subtotal'), fn_num(v_linea->>'imp.igv'), fn_num(v_linea->>'total'),
            nullif(fn_num(v_linea->>'id_lista'), 0)::integer, v_linea->>'l.p', fn_num(v_linea->>'porcentigv'),
            fn_num(coalesce(v_linea->>'imp.bruto', v_linea->>'impbruto')), fn_num(v_linea->>'%dscto'),
            fn_num(v_linea->>'costo_alm'), fn_num(v_linea->>'imp.percepcion'), fn_num(v_linea->>'porcentpercep'),
            fn_num(v_linea->>'imp. icbper'), coalesce(v_linea->>'anticipo', 'false') = 'true');
    end loop;
    if not coalesce(p_no_dscta_stock, false) then
        perform fn_salida_venta(v_id, p_id_sucursal);
    end if;

    -- Measures of the lines sold by area.
    insert into facturacion_medida (id_facturacion, id_sucursal, item, item_det, id_producto, id_lista, id_unidad, id_medida,
        medida, cantidad, ancho, largo, area, precio, total, items)
    select v_id, p_id_sucursal, row_number() over (), nullif(fn_num(e->>'item_det'), 0)::integer, e->>'idproducto',
           nullif(fn_num(e->>'idlista'), 0)::integer, nullif(fn_num(e->>'id_unidaditem'), 0)::integer, e->>'idmedida',
           e->>'medida', fn_num(e->>'cantidad'), fn_num(e->>'ancho'), fn_num(e->>'largo'), fn_num(e->>'area'),
           fn_num(e->>'precio'), fn_num(e->>'total'), e->>'items'
    from json_array_elements(coalesce(p_medidas, '[]'::json)) e
    where coalesce(e->>'estado', '1') <> '7' and coalesce(e->>'idproducto', '') <> '';

    -- Serial numbers (the series grid), each one on hand.
    insert into serie_venta (id_facturacion, id_sucursal, id_serie, nro_motor, nro_chasis, id_producto, id_unidad, id_almacen)
    select v_id, p_id_sucursal, nullif(fn_num(e->>'idserie'), 0)::bigint, e->>'nro.motor', coalesce(e->>'nro.chasis', ''),
           e->>'id_producto', nullif(fn_num(e->>'id_unidad'), 0)::integer, nullif(fn_num(e->>'id_almacen'), 0)::integer
    from json_array_elements(coalesce(p_series, '[]'::json)) e
    where coalesce(e->>'nro.motor', '') <> '';
    if exists (select 1 from serie_venta sv where sv.id_facturacion = v_id and sv.id_sucursal = p_id_sucursal
               and (exists (select 1 from serie_venta o join facturacion f on f.id_facturacion = o.id_facturacion
                            and f.id_sucursal = o.id_sucursal
                            where f.id_estado <> 3 and o.id_serieventa <> sv.id_serieventa
                              and o.id_producto = sv.id_producto and o.nro_motor = sv.nro_motor))) then
        raise exception 'Una de las series ya fue vendida';
    end if;

    -- Advances applied (the advance grid: IdAnticipo, IdSucursal, Importe), each up to what is left
    -- of it.
    if coalesce(p_con_anticipo, false) then
        insert into facturacion_anticipo (id_facturacion, id_sucursal, id_anticipo, id_sucursalanticipo, importe)
        select v_id, p_id_sucursal, fn_num(e->>'idanticipo')::integer, fn_num(e->>'idsucursal')::integer,
               sum(fn_num(e->>'importe'))
        from json_array_elements(coalesce(p_anticipos, '[]'::json)) e
        where fn_num(e->>'idanticipo') > 0
        group by 1, 2, 3, 4;
        if exists (select 1 from facturacion_anticipo fa
                   join facturacion a on a.id_facturacion = fa.id_anticipo and a.id_sucursal = fa.id_sucursalanticipo
                   where fa.id_facturacion = v_id and fa.id_sucursal = p_id_sucursal
                     and (not a.genera_anticipo or a.id_estado = 3
                          or a.imp_total < (select sum(x.importe) from facturacion_anticipo x
                                            join facturacion f on f.id_facturacion = x.id_facturacion and f.id_sucursal = x.id_sucursal
                                            where x.id_anticipo = a.id_facturacion and x.id_sucursalanticipo = a.id_sucursal
                                              and f.id_estado <> 3))) then
            raise exception 'El anticipo aplicado excede su saldo o no está disponible';
        end if;
    end if;

    -- Payments: the cash movement's payment grid, or one cash payment for a cash sale.
    if json_array_length(coalesce(p_caja->'modelmov', '[]'::json)) > 0 then
        insert into facturacion_pago (id_facturacion, id_sucursal, item, forma_pago, importe, recibido, vuelto, referencia)
        select v_id, p_id_sucursal, row_number() over (),
               coalesce(e->>'forma pago', e->>'fpago', e->>'c0', 'EFECTIVO'),
               fn_num(coalesce(e->>'importe', e->>'monto')), fn_num(p_caja->>'imp_recibido'),
               fn_num(p_caja->>'imp_vuelto'), e->>'referencia'
        from json_array_elements(p_caja->'modelmov') e;
    elsif coalesce(p_id_tipoventa, 1) = 1 then
        insert into facturacion_pago (id_facturacion, id_sucursal, item, forma_pago, importe, recibido, vuelto)
        values (v_id, p_id_sucursal, 1, 'EFECTIVO', coalesce(p_imp_neto, p_imp_total, 0),
                greatest(fn_num(p_caja->>'imp_recibido'), coalesce(p_imp_neto, p_imp_total, 0)),
                fn_num(p_caja->>'imp_vuelto'));
    end if;

    -- The cash movement that the cash data asks for (one per sale: an edit replaces it), with its
    -- payment lines (form id, form, amount, card, currency, reference), in the user's open settlement.
    if coalesce(p_caja->>'genmov', 'false') = 'true' then
        delete from movimiento_caja m where m.id_facturacion = v_id and m.id_sucursal = p_id_sucursal;
        insert into movimiento_caja (id_sucursal, id_caja, id_comprobante, serie, numero, fecha_mov, id_tranzaccion,
            id_concepto, id_persona, doc_persona, nom_persona, id_vendedor, id_facturacion, imp_movimiento, imp_recibido,
            imp_vuelto, id_moneda, id_tipocambio, glosa, id_usuario, id_turno, liquidacion_id, id_cuentabanco, id_tipoventa)
        values (p_id_sucursal, fn_num(p_caja->>'id_caja_destino')::integer,
            coalesce(nullif(fn_num(p_caja->>'id_comprobante_caja'), 0)::integer, p_id_comprobante),
            p_serie, v_num,
            coalesce(p_fecha::timestamp, now()), coalesce(p_caja->>'id_tranzaccion', '20'), p_caja->>'id_concepto',
            p_id_cliente, p_doc_cliente, p_nomape_cliente, p_caja->>'id_vendedor', v_id, fn_num(p_caja->>'imp_moviento'),
            fn_num(p_caja->>'imp_recibido'), fn_num(p_caja->>'imp_vuelto'),
            coalesce(nullif(fn_num(p_caja->>'id_moneda'), 0)::integer, p_id_moneda, 1), p_id_tipocambio, coalesce(p_glosa, ''),
            p_id_usuario, nullif(fn_num(p_caja->>'id_turno'), 0)::integer,
            coalesce(nullif(fn_num(p_caja->>'liquidacionid'), 0)::bigint,
                     fn_liquidacion_usuario(p_id_usuario, coalesce(p_fecha::timestamp, now()::timestamp))),
            nullif(fn_num(p_caja->>'id_cuentabanco'), 0)::integer, coalesce(p_id_tipoventa, 1))
        returning movimiento_caja.id_movimcaja into v_mov;
        perform fn_grabar_pagos_movimiento(v_mov, (select json_agg(json_build_array(e->>'idformapago', e->>'forma pago',
            e->>'importe', null, p_caja->>'id_moneda', e->>'referencia')) from json_array_elements(p_caja->'modelmov') e)::text);
        perform fn_caja_correlativo(m.id_comprobante, m.serie, m.numero, m.id_sucursal) from movimiento_caja m
        where m.id_movimcaja = v_mov;
    elsif coalesce(p_op, 1) <> 1 and coalesce(p_id_tipoventa, 1) = 1 then
        -- An edited cash sale that asks for none: its movement, if it has one, moves the new amount in cash.
        update movimiento_caja m set imp_movimiento = coalesce(p_imp_neto, p_imp_total, 0),
            imp_recibido = coalesce(p_imp_neto, p_imp_total, 0), imp_vuelto = 0
        where m.id_facturacion = v_id and m.id_sucursal = p_id_sucursal and m.id_estado <> 3
        returning m.id_movimcaja into v_mov;
        perform fn_grabar_pagos_movimiento(m.id_movimcaja, json_build_array(json_build_array('01', 'EFECTIVO',
            m.imp_movimiento, null, m.id_moneda))::text) from movimiento_caja m where m.id_movimcaja = v_mov;
    end if;

    -- Credit schedule from the credit grid (Cuota number, Fecha due date, Monto Couta amount).
    if coalesce(p_credito->>'op', '0') = '1' then
        insert into facturacion_cuota (id_facturacion, id_sucursal, nro_cuota, fecha_vencimiento, importe, saldo)
        select v_id, p_id_sucursal, coalesce(nullif(e->>'cuota', '')::integer, (row_number() over ())::integer),
               coalesce(nullif(e->>'fecha', '')::date, current_date + (row_number() over ())::integer * 30),
               fn_num(e->>'monto couta'), fn_num(e->>'monto couta')
        from json_array_elements(coalesce(p_credito->'creditos', '[]'::json)) e;
        perform fn_credito_nuevo('C', p_id_sucursal, p_id_cliente, p_id_comprobante, p_serie, v_num, coalesce(p_fecha::timestamp, now()::timestamp),
            p_id_moneda, fn_num(p_credito->>'imp_credito'), p_imp_neto, 'Credito', nullif(p_credito->>'intervalo_cuota', '')::integer,
            p_id_vendedor, p_id_usuario, v_id, null, p_glosa, 'V',
            (select json_agg(json_build_array(c->>'cuota', c->>'fecha', c->>'capital', c->>'intereses', c->>'monto couta'))
             from json_array_elements(coalesce(p_credito->'creditos', '[]'::json)) c)::text);
    end if;

    return query select 'Ok'::text, v_id, p_id_sucursal, v_num;
end $$;

-- Annuls a sale and gives its stock back; its cash movement leaves the settlement.
create or replace function fn_anular_facturacion(p_id_facturacion integer, p_id_sucursal integer)
returns table (resultado text) language plpgsql as $$
declare v_msg text;
begin
    update facturacion f set id_estado = 3
    where f.id_facturacion = p_id_facturacion and f.id_sucursal = p_id_sucursal and f.id_estado <> 3;
    if not found then
        return query select 'El comprobante no existe o ya está anulado'::text; return;
    end if;
    if exists (select 1 from facturacion_anticipo fa join facturacion f on f.id_facturacion = fa.id_facturacion
               and f.id_sucursal = fa.id_sucursal
               where fa.id_anticipo = p_id_facturacion and fa.id_sucursalanticipo = p_id_sucursal and f.id_estado <> 3) then
        raise exception 'El anticipo ya fue aplicado en otra venta';
    end if;
    perform fn_anular_movimiento_origen('VENTA', p_id_facturacion::bigint);
    update movimiento_caja m set id_estado = 3 where m.id_facturacion = p_id_facturacion and m.id_sucursal = p_id_sucursal;
    select a.mensaje into v_msg from credito c, fn_anular_credito(c.id_credito, c.id_sucursal, 'VENTA ANULADA') a
    where c.id_facturacion = p_id_facturacion and c.id_sucursal = p_id_sucursal and c.tipo = 'C' and c.id_estado <> 3 and a.mensaje <> 'Ok';
    if v_msg is not null then
        raise exception '%', v_msg;
    end if;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Orders taken at the points of sale (restaurant, fast sale). They are the pre-sales of the quotes
-- module (08_cotizaciones.sql: V_CABPREVENTA lists the rows that are not quotes), which
-- invoices them later; the columns after id_estado are the ones that module reads. No stock moves
-- until then.
-- ---------------------------------------------------------------------------------------------
create table pedido (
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
    cotizacion boolean not null default false,
    id_empresa integer not null default 1,
    id_direccion bigint,
    id_tipocambio integer,
    id_igv integer,
    id_operacion integer,
    id_valides integer,
    id_tiempo integer,
    atencion_para varchar(200),
    fecvalido_hasta timestamp,
    id_tranzaccion varchar(4) default '20',
    id_cotizacion integer,
    id_sucursalcotizacion integer,
    origen varchar(10) not null default 'PC',
    id_facturacion integer,
    id_sucursalfacturacion integer,
    primary key (id_pedido, id_sucursal)
);

create table det_pedido (
    id_pedido integer not null,
    id_sucursal integer not null,
    item integer not null,
    id_producto varchar(20) not null,
    descripcion varchar(250),
    id_unidad integer,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null,
    total numeric(14,2) not null default 0,
    tipo varchar(20) not null default 'Regular',
    unidad varchar(20),
    lista varchar(60),
    id_lista integer,
    porc_dscto numeric(8,2) not null default 0,
    subtotal numeric(14,2) not null default 0,
    porc_igv numeric(8,2) not null default 0,
    imp_bruto numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    imp_dscto numeric(14,2) not null default 0,
    costo numeric(14,4) not null default 0,
    val_unidad numeric(14,4) not null default 1,
    id_almacen integer not null default 1,
    primary key (id_pedido, id_sucursal, item),
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

-- Serial numbers of a pre-sale's lines, which pass to its sale (frmListSolicitudCredito reads them
-- in the series grid's columns: IdSerie, Nro.Motor, Nro.Chasis, Id_Estado, Id_Producto, Id_Unidad,
-- Id_Almacen, OP, id_serieventa).
create table serie_pedido (
    id_seriepedido bigserial primary key,
    id_pedido integer not null,
    id_sucursal integer not null,
    id_serie bigint,
    nro_motor varchar(60) not null,
    nro_chasis varchar(60) not null default '',
    id_producto varchar(20) not null,
    id_unidad integer,
    id_almacen integer,
    id_estado integer not null default 1,
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

create view v_serie_preventa as
select s.id_serie, s.nro_motor, s.nro_chasis, s.id_estado, s.id_producto, s.id_unidad, s.id_almacen, 1 as op,
       s.id_seriepedido, s.id_pedido as id_cotizapreventa, s.id_sucursal
from serie_pedido s;

-- Saves an order from the IdPreventa bean (JSON of its fields; "modelo" holds the lines keyed by
-- column name). New orders take the next number of their series (config_series, skipping numbers
-- already used in the series). Returns Ok, id, branch, number.
create or replace function fn_grabar_pedido(p json)
returns table (resultado text, id_pedido integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_suc integer := (p->>'id_sucursal')::integer;
    v_comp integer := (p->>'id_comprobante')::integer;
    v_id integer := nullif(p->>'id_cotizapreventa', '')::integer;
    v_num varchar;
    v_linea json;
    v_item integer := 0;
    v_prod varchar;
begin
    if coalesce(p->>'id_cliente', '') = '' then
        return query select 'Seleccione el cliente'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if json_array_length(coalesce(p->'modelo', '[]'::json)) = 0 then
        return query select 'Ingrese al menos un producto'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if coalesce((p->>'op')::integer, 1) = 1 or coalesce(v_id, 0) = 0 then
        loop
            v_num := fn_siguiente_numero(v_suc, v_comp, p->>'serie', 7);
            exit when v_num is null or not exists (select 1 from pedido x where x.id_sucursal = v_suc
                and x.id_comprobante = v_comp and x.serie = p->>'serie' and fn_num(x.numero) = fn_num(v_num));
        end loop;
        if v_num is null then
            return query select ('La serie ' || coalesce(p->>'serie', '') || ' no está configurada para pedidos')::text,
                null::integer, null::integer, null::varchar;
            return;
        end if;
        insert into pedido (id_sucursal, id_comprobante, serie, numero, fecha, id_cliente, doc_cliente, nomape_cliente,
            id_vendedor, id_moneda, id_tipoventa, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total, glosa,
            tipo_documento, id_usuario, id_empresa, id_direccion, id_tipocambio, id_igv, id_operacion, id_tranzaccion)
        values (v_suc, v_comp, p->>'serie', v_num, coalesce((p->>'fecha')::timestamp, now()),
            p->>'id_cliente', p->>'dni_cliente', p->>'nomape_cliente', p->>'id_vendedor',
            coalesce((p->>'id_moneda')::integer, 1), coalesce((p->>'id_tipoventa')::integer, 1),
            fn_num(p->>'imp_bruto'), fn_num(p->>'imp_dscto'), fn_num(p->>'valor_venta'), fn_num(p->>'imp_igv'),
            fn_num(p->>'imp_total'), p->>'glosa', p->>'tipo_documento', p->>'id_usuario',
            coalesce((select s.id_empresa from sucursal s where s.id_sucursal = v_suc), 1),
            nullif(fn_num(p->>'id_direccion'), 0)::bigint, nullif(fn_num(p->>'id_tipocambio'), 0)::integer,
            nullif(fn_num(p->>'id_igv'), 0)::integer, nullif(fn_num(p->>'id_operacion'), 0)::integer,
            coalesce(nullif(p->>'id_tranzaccion', ''), '20'))
        returning pedido.id_pedido into v_id;
    else
        if exists (select 1 from pedido x where x.id_pedido = v_id and x.id_sucursal = v_suc
                   and (x.id_estado = 3 or x.id_facturacion is not null)) then
            return query select 'El pedido está anulado o ya fue facturado'::text, null::integer, null::integer,
                null::varchar;
            return;
        end if;
        delete from det_pedido d where d.id_pedido = v_id and d.id_sucursal = v_suc;
        update pedido pe set id_cliente = p->>'id_cliente', doc_cliente = p->>'dni_cliente',
            nomape_cliente = p->>'nomape_cliente', imp_bruto = fn_num(p->>'imp_bruto'), imp_dscto = fn_num(p->>'imp_dscto'),
            valor_venta = fn_num(p->>'valor_venta'), imp_igv = fn_num(p->>'imp_igv'), imp_total = fn_num(p->>'imp_total')
        where pe.id_pedido = v_id and pe.id_sucursal = v_suc
        returning pe.numero into v_num;
    end if;
    for v_linea in select * from json_array_elements(p->'modelo') loop
        v_item := v_item + 1;
        v_prod := v_linea->>'id_producto';
        continue when v_prod is null or v_prod = '';
        insert into det_pedido (id_pedido, id_sucursal, item, id_producto, descripcion, id_unidad, cantidad, precio, total,
            unidad, lista, id_lista, porc_dscto, subtotal, porc_igv, imp_bruto, imp_igv, imp_dscto, costo, val_unidad,
            id_almacen)
        values (v_id, v_suc, v_item, v_prod, coalesce(v_linea->>'descripción del artículo', v_linea->>'descripción'),
            nullif(fn_num(v_linea->>'id_unidad'), 0)::integer, fn_num(v_linea->>'cantidad'),
            fn_num(coalesce(v_linea->>'precio unitario', v_linea->>'precio')), fn_num(v_linea->>'total'),
            v_linea->>'u.media', v_linea->>'l.p', nullif(fn_num(v_linea->>'id_lista'), 0)::integer,
            fn_num(v_linea->>'%dscto'), fn_num(v_linea->>'subtotal'), fn_num(v_linea->>'porcentigv'),
            fn_num(v_linea->>'impbruto'), fn_num(v_linea->>'imp.igv'), fn_num(v_linea->>'imp.dscto'),
            fn_num(v_linea->>'costo_alm'),
            case when fn_num(v_linea->>'valunidad_venta') > 0 then fn_num(v_linea->>'valunidad_venta') else 1 end,
            coalesce(nullif(fn_num(v_linea->>'alm'), 0)::integer,
                     (select min(a.id_almacen) from almacen a where a.id_sucursal = v_suc), 1));
    end loop;
    return query select 'Ok'::text, v_id, v_suc, v_num;
end $$;

-- The sales, as the sales lists and the invoicing screens' search read them: the positions that the
-- edit of a sale reads (Editar: 21 sale type, 22 currency, 25 seller, 26 gross, 27 discount,
-- 28 subtotal, 29 to pay, 30 IGV, 33 operation (1 taxed), 34 exchange rate id, 35 rate, 42 perception,
-- 50 ICBPER, 51 order number, 52 advance invoice, 53 applies advances) and the others that the lists
-- read (frmListVentas, frmSearchVentas, frmCanjeDocumentosventa, frmDocsxpreventa, the electronic
-- invoicing list: 2 document, 3 currency, 12 sale type, 15 state, 17 transaction, 18-19 pre-sale,
-- 20 the sale's id and branch run together (the guide of a sale, v_listar_ventassinguia),
-- 36 gloss, 41 pre-sale document, 43-48 the tax authority's fields, 54 time).
create view v_listar_cabecera_facturacion as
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
       coalesce(tv.descripcion_larga, '') as tipo_venta,                  -- 12
       f.serie, f.numero,                                                 -- 13, 14
       e.descripcion as estado,                                           -- 15
       f.id_sucursal,                                                     -- 16
       '20'::varchar as id_tranzaccion,                                   -- 17
       f.id_cotizapreventa,                                               -- 18
       f.id_sucursalpreventa,                                             -- 19
       f.id_facturacion::text || f.id_sucursal::text as id_documentoventa, -- 20
       f.id_tipoventa,                                                    -- 21
       f.id_moneda,                                                       -- 22
       f.imp_igv as igv,                                                  -- 23
       coalesce(v.nombres, '') as vendedor,                               -- 24
       coalesce(f.id_vendedor, '') as id_vendedor,                        -- 25
       f.imp_bruto, f.imp_dscto, f.valor_venta, f.imp_neto, f.imp_igv,   -- 26..30
       f.id_igv, f.imp_icbper as icbper,                                  -- 31, 32
       f.id_operacion,                                                    -- 33
       coalesce(f.id_tipocambio, 0) as id_tipocambio,                     -- 34
       coalesce(tc.venta, 1)::numeric(12,4) as venta,                     -- 35
       coalesce(f.glosa, '') as glosa,                                    -- 36
       coalesce(f.orden_compra, '') as orden_compra,                      -- 37
       coalesce(f.tipo_documento, '') as tipo_documento,                  -- 38
       f.pendiente,                                                       -- 39
       f.documento_canjeado,                                              -- 40
       coalesce(pe.serie || '-' || pe.numero, '') as preventa,            -- 41
       f.imp_percepcion,                                                  -- 42
       'PENDIENTE'::varchar as estado_sunat,                              -- 43
       coalesce(co.codigo_sunat, '') as tipo_documento_sunat,             -- 44
       coalesce(co.prefix, '') as prefix,                                 -- 45
       f.serie as serie_sunat, f.numero as numero_sunat,                  -- 46, 47
       ''::varchar as mensaje_sunat,                                      -- 48
       f.id_usuario,                                                      -- 49
       f.imp_icbper,                                                      -- 50
       coalesce(f.orden_compra, '') as nro_orden,                         -- 51
       f.genera_anticipo, f.con_anticipo,                                 -- 52, 53
       to_char(f.creado, 'HH24:MI:SS') as hora,                           -- 54
       s.id_empresa, f.creado, f.fecha_venta as fecha, f.id_canje, coalesce(u.usuario, '') as usuario,
       coalesce(f.direccion_cliente, c.direccion, '') as direccion_cliente, f.id_tipoventa as tipoventa_id
from facturacion f
join persona c on c.id_persona = f.id_cliente
join estado e on e.id_estado = f.id_estado
join sucursal s on s.id_sucursal = f.id_sucursal
left join comprobante co on co.id_comprobante = f.id_comprobante
left join moneda m on m.id_moneda = f.id_moneda
left join tipo_venta tv on tv.id_tipoventa = f.id_tipoventa
left join tipo_cambio tc on tc.id_tipocambio = f.id_tipocambio
left join persona v on v.id_persona = f.id_vendedor
left join usuario u on u.id_usuario = f.id_usuario
left join pedido pe on pe.id_pedido = f.id_cotizapreventa and pe.id_sucursal = f.id_sucursalpreventa;

-- Printing an order on the same ticket template (idpk_cotizacion = id and branch, as the points of
-- sale search it).
create view v_impreventas_r as
select pe.id_pedido::text || pe.id_sucursal::text as idpk_cotizacion, c.descripcion as comprobante, pe.serie,
       pe.numero, pe.fecha as fecha_venta, pe.doc_cliente, pe.nomape_cliente, null::varchar as direccion_cliente,
       d.item, d.cantidad, d.descripcion, d.precio, d.total, pe.valor_venta, pe.imp_igv, pe.imp_total,
       null::varchar as forma_pago, null::numeric as recibido, null::numeric as vuelto
from pedido pe join comprobante c on c.id_comprobante = pe.id_comprobante
join det_pedido d on d.id_pedido = pe.id_pedido and d.id_sucursal = pe.id_sucursal
order by pe.id_pedido, d.item;

-- ---------------------------------------------------------------------------------------------
-- Weighing tickets (frmNewPesaje): vehicle, gross weight, tare and net weight for a customer.
-- ---------------------------------------------------------------------------------------------
create table pesaje (
    pesaje_id serial primary key,
    sucursal_id integer not null references sucursal,
    id_comprobante integer not null,
    serie varchar(4) not null,
    numero varchar(8) not null,
    fecha timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    id_direccion integer,
    placa varchar(20),
    marca varchar(60),
    color varchar(40),
    modelo varchar(60),
    peso_bruto numeric(14,3) not null,
    peso_tara numeric(14,3) not null,
    peso_neto numeric(14,3) not null,
    observaciones text,
    id_estado integer not null default 1 references estado
);

-- The list of tickets (1 series, 2 number, 3 date, 4 customer, 5 gross, 6 tare, 7 net) and their print.
create view v_pesaje as
select ps.pesaje_id, ps.serie, ps.numero, ps.fecha, pe.nombres as cliente, ps.peso_bruto, ps.peso_tara, ps.peso_neto,
       ps.placa, ps.marca, ps.sucursal_id, ps.id_estado
from pesaje ps join persona pe on pe.id_persona = ps.id_cliente;

create or replace function fn_grabar_pesaje(p json)
returns table (resultado text, pesaje_id integer, numero varchar)
language plpgsql as $$
declare
    v_id integer := nullif(p->>'pesaje_id', '')::integer;
    v_num varchar;
begin
    if coalesce(p->>'id_cliente', '') = '' then
        return query select 'Seleccione el cliente'::text, null::integer, null::varchar; return;
    end if;
    if fn_num(p->>'peso_bruto') < fn_num(p->>'peso_tara') then
        return query select 'El peso bruto no puede ser menor que la tara'::text, null::integer, null::varchar; return;
    end if;
    if coalesce((p->>'op')::integer, 1) = 1 or coalesce(v_id, 0) = 0 then
        v_num := fn_siguiente_numero((p->>'sucursal_id')::integer, (p->>'id_comprobante')::integer, p->>'serie', 7);
        if v_num is null then
            return query select 'La serie no está configurada'::text, null::integer, null::varchar; return;
        end if;
        insert into pesaje (sucursal_id, id_comprobante, serie, numero, id_cliente, id_direccion, placa, marca, color,
            modelo, peso_bruto, peso_tara, peso_neto, observaciones)
        values ((p->>'sucursal_id')::integer, (p->>'id_comprobante')::integer, p->>'serie', v_num, p->>'id_cliente',
            nullif(fn_num(p->>'id_direccion'), 0)::integer, p->>'placa', p->>'marca', p->>'color', p->>'modelo',
            fn_num(p->>'peso_bruto'), fn_num(p->>'peso_tara'), fn_num(p->>'peso_neto'), p->>'observaciones')
        returning pesaje.pesaje_id into v_id;
    else
        update pesaje ps set id_cliente = p->>'id_cliente', placa = p->>'placa', marca = p->>'marca',
            peso_bruto = fn_num(p->>'peso_bruto'), peso_tara = fn_num(p->>'peso_tara'),
            peso_neto = fn_num(p->>'peso_neto'), observaciones = p->>'observaciones'
        where ps.pesaje_id = v_id returning ps.numero into v_num;
    end if;
    return query select 'Ok'::text, v_id, v_num;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Menu: the screens of this file (6xx and 7xx) under Ventas (3) and Restaurante (11).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (601, 3, 'vista.gui.ventas.frmNewFacturaciondirecta', 1, 'Facturación directa', 'text_page'),
 (602, 3, 'vista.gui.ventas.frmNewFacturacionRapidaDirecta', 2, 'Facturación rápida', 'text_page'),
 (701, 3, 'vista.gui.ventas.frmNewVentaDirectaRapida', 1, 'Punto de venta rápido', 'text_page'),
 (702, 11, 'vista.gui.ventas.frmNewVentaDirectarestaurante', 2, 'Punto de venta restaurante', 'text_page'),
 (703, 3, 'vista.gui.ventas.frmNewVentaRapida', 3, 'Venta rápida', 'text_page'),
 (704, 3, 'vista.gui.ventas.frmPuntoVentaRapido', 4, 'Punto de venta', 'text_page');
select fn_permiso_admin();
