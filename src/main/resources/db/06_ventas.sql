-- Sales (issues 6 and 7): direct invoicing, points of sale and fast sales.
-- Sales documents (header, lines, payments, credit instalments), their series and numbering, the
-- stock they take out, the views and functions the sales screens read and call, and the menu rows
-- of issue 6 (6xx) and issue 7 (7xx).
--
-- Tables and views that belong to other modules (products, prices, customers, currencies, users'
-- settings) are created here only when absent ("if not exists", or crear_vista below), with the
-- columns that the sales screens read, so that sales can be tested on its own; the owning module's
-- definition wins when it is loaded first.

-- Creates a view only when no relation of that name exists, and never stops the load.
create or replace function pg_temp.crear_vista(p_nombre text, p_sql text) returns void
language plpgsql as $$
begin
    if to_regclass(p_nombre) is null then
        execute 'create view ' || p_nombre || ' as ' || p_sql;
    end if;
exception when others then
    raise notice 'vista % no creada: %', p_nombre, sqlerrm;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Other modules' tables that sales needs (created only when absent) and a few seed rows.
-- ---------------------------------------------------------------------------------------------
create table if not exists moneda (
    id_moneda integer primary key,
    descripcion varchar(60) not null,
    simbolo varchar(5) not null,
    predeterminado boolean not null default false
);
insert into moneda values (1, 'SOLES', 'S/', true), (2, 'DOLARES', '$', false) on conflict do nothing;

create table if not exists tipo_venta (
    id_tipoventa integer primary key,
    descripcion varchar(60) not null
);
insert into tipo_venta values (1, 'CONTADO'), (2, 'CREDITO') on conflict do nothing;

create table if not exists comprobante (
    id_comprobante integer primary key,
    descripcion varchar(80) not null,
    abreviatura varchar(10) not null,
    codigo_sunat varchar(2)
);
insert into comprobante values (2, 'BOLETA DE VENTA', 'BVT', '03'), (3, 'FACTURA', 'FAC', '01'),
    (32, 'NOTA DE VENTA', 'NVT', null), (11, 'PEDIDO', 'PRE', null), (12, 'COTIZACION', 'CTV', null),
    (40, 'TICKET DE PESAJE', 'TPS', null)
on conflict do nothing;

create table if not exists igv (
    id_igv integer primary key,
    porcentaje numeric(5,2) not null,
    vigente boolean not null default true
);
insert into igv values (1, 18.00, true) on conflict do nothing;

create table if not exists tipo_cambio (
    id_tipocambio serial primary key,
    compra numeric(10,4) not null,
    venta numeric(10,4) not null,
    fecha date not null default current_date,
    id_estado integer not null default 1
);
insert into tipo_cambio (compra, venta) select 3.70, 3.75 where not exists (select 1 from tipo_cambio);

create table if not exists forma_pago (
    id_formapago varchar(3) primary key,
    descripcion varchar(60) not null
);
insert into forma_pago values ('008', 'EFECTIVO'), ('005', 'TARJETA DE DEBITO'), ('006', 'TARJETA DE CREDITO'),
    ('003', 'TRANSFERENCIA') on conflict do nothing;

-- Switches per branch read by the screens (EParametros: idflagconfig, operacion).
create table if not exists parametro_flag (
    id_sucursal integer not null,
    idflagconfig integer not null,
    nombre varchar(120),
    operacion boolean not null default false,
    value varchar(120),
    primary key (id_sucursal, idflagconfig)
);
-- 20: sales are subject to IGV by default.
-- 26 (off): orders at the points of sale need a supervisor's key.
insert into parametro_flag values (1, 20, 'IGV por defecto en ventas', true, null),
    (1, 26, 'Autorización para crear pedidos', false, null) on conflict do nothing;

-- The supervisors' authorization key (frmLoginAutorice / frmLoginConfirm).
alter table usuario add column if not exists clave_credito varchar(64);
update usuario set clave_credito = '1234' where id_usuario = '1' and clave_credito is null;

create table if not exists unidad_medida (
    id_unimed integer primary key,
    descripcion varchar(60) not null,
    abreviatura varchar(10) not null
);
insert into unidad_medida values (1, 'UNIDAD', 'UND'), (2, 'CAJA', 'CJA') on conflict do nothing;

create table if not exists producto (
    id_producto varchar(20) primary key,
    codigo varchar(30) not null,
    descripcion varchar(200) not null,
    cod_barra varchar(40),
    marca varchar(60),
    id_unimed integer not null default 1,
    controla_stock boolean not null default true,
    afecto_igv boolean not null default true,
    costo numeric(14,4) not null default 0,
    id_empresa integer not null default 1,
    id_estado integer not null default 1
);
insert into producto (id_producto, codigo, descripcion, cod_barra, marca, costo) values
    ('PR0001', 'P001', 'ARROZ EXTRA 1KG', '7750001000011', 'COSTEÑO', 3.20),
    ('PR0002', 'P002', 'ACEITE VEGETAL 1L', '7750001000028', 'PRIMOR', 6.50),
    ('PR0003', 'P003', 'AZUCAR RUBIA 1KG', '7750001000035', 'CARTAVIO', 2.90)
on conflict do nothing;

-- Prices per product and sale unit (EPrecios): five lists, the unit's factor to the base unit.
create table if not exists producto_precio (
    id_producto varchar(20) not null,
    id_unidadventa integer not null,
    val_unidad numeric(14,4) not null default 1,
    unidad_inventario boolean not null default true,
    precio1 numeric(14,4) not null default 0,
    precio2 numeric(14,4) not null default 0,
    precio3 numeric(14,4) not null default 0,
    precio4 numeric(14,4) not null default 0,
    precio5 numeric(14,4) not null default 0,
    id_estado integer not null default 1,
    primary key (id_producto, id_unidadventa)
);
insert into producto_precio (id_producto, id_unidadventa, precio1, precio2, precio3, precio4, precio5) values
    ('PR0001', 1, 4.50, 4.30, 4.20, 4.10, 4.00),
    ('PR0002', 1, 8.90, 8.70, 8.50, 8.40, 8.30),
    ('PR0003', 1, 3.80, 3.70, 3.60, 3.50, 3.40)
on conflict do nothing;

-- Stock on hand per warehouse and product, in the base unit.
create table if not exists stock (
    id_almacen integer not null,
    id_producto varchar(20) not null,
    stock numeric(14,4) not null default 0,
    primary key (id_almacen, id_producto)
);
insert into stock values (1, 'PR0001', 100), (1, 'PR0002', 50), (1, 'PR0003', 80) on conflict do nothing;

create table if not exists direccion (
    id_direccion serial primary key,
    id_persona varchar(20) not null,
    direccion varchar(250) not null,
    predeterminado boolean not null default true
);
insert into persona (id_persona, tipo_documento, documento, nombres, direccion, es_cliente) values
    ('000', '1', '00000000', 'CLIENTES VARIOS', '-', true),
    ('C0001', '6', '20100070970', 'SUPERMERCADOS PERUANOS S.A.', 'Av. Morro Solar 1086, Lima', true),
    ('C0002', '1', '45879612', 'MARIA LOPEZ TORRES', 'Jr. Huallaga 320, Lima', true)
on conflict do nothing;
insert into direccion (id_persona, direccion)
select p.id_persona, coalesce(p.direccion, '-') from persona p
where p.id_persona in ('000', 'C0001', 'C0002')
  and not exists (select 1 from direccion d where d.id_persona = p.id_persona);

-- ---------------------------------------------------------------------------------------------
-- Series and numbering of the sales documents.
-- ---------------------------------------------------------------------------------------------
create table serie_documento (
    id_sucursal integer not null references sucursal,
    id_comprobante integer not null,
    serie varchar(4) not null,
    numero integer not null default 0,
    id_tranzaccion varchar(3) not null default '20',
    plantilla varchar(120) not null default 'ticket_venta',
    impresora varchar(120) not null default '',
    imp_directa boolean not null default false,
    plantilla_generica boolean not null default true,
    id_estado integer not null default 1,
    primary key (id_sucursal, id_comprobante, serie)
);
insert into serie_documento (id_sucursal, id_comprobante, serie, plantilla) values
    (1, 2, 'B001', 'ticket_venta'), (1, 3, 'F001', 'ticket_venta'), (1, 32, 'NV01', 'ticket_venta'), (1, 11, 'P001', 'ticket_venta'),
    (1, 12, 'C001', 'ticket_venta'), (1, 40, 'T001', 'ticket_venta');

-- The series each user may issue, by process (1 = sales).
create table serie_usuario (
    id_usuario varchar(10) not null references usuario,
    id_sucursal integer not null,
    id_comprobante integer not null,
    serie varchar(4) not null,
    id_proceso integer not null default 1,
    predeterminado boolean not null default false,
    id_estado integer not null default 1,
    primary key (id_usuario, id_sucursal, id_comprobante, serie, id_proceso)
);
insert into serie_usuario values ('1', 1, 2, 'B001', 1, true, 1), ('1', 1, 3, 'F001', 1, true, 1),
    ('1', 1, 32, 'NV01', 1, true, 1), ('1', 1, 40, 'T001', 19, true, 1);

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

-- Stock taken out (negative) or given back (positive) by the sales documents.
create table movimiento_stock_venta (
    id_movimiento serial primary key,
    id_facturacion integer not null,
    id_sucursal integer not null,
    id_almacen integer not null,
    id_producto varchar(20) not null,
    cantidad numeric(14,4) not null,
    fecha timestamp not null default now()
);

-- ---------------------------------------------------------------------------------------------
-- Views of the caches that the sales screens read (other modules' when they define them).
-- ---------------------------------------------------------------------------------------------
select pg_temp.crear_vista('v_parametros_flag',
    'select id_sucursal, idflagconfig, nombre, operacion, value from parametro_flag');
select pg_temp.crear_vista('v_moneda',
    'select id_moneda, descripcion, simbolo, predeterminado from moneda');
select pg_temp.crear_vista('v_igv', 'select id_igv, porcentaje, vigente from igv');
select pg_temp.crear_vista('v_tipocambio', 'select id_tipocambio, compra, venta, fecha, id_estado from tipo_cambio');
select pg_temp.crear_vista('v_formapago', 'select id_formapago, descripcion from forma_pago');
select pg_temp.crear_vista('v_tipo_venta', 'select id_tipoventa, descripcion from tipo_venta');
select pg_temp.crear_vista('v_comprobante',
    'select id_comprobante as idcomprobante, descripcion, abreviatura as descripcioncorta from comprobante');
select pg_temp.crear_vista('v_uss_sucursal',
    'select u.id_usuario, s.id_empresa, s.id_sucursal from usuario u join sucursal s on s.id_sucursal = u.id_sucursal');
select pg_temp.crear_vista('v_uss_almacen',
    'select u.id_usuario, a.id_sucursal, a.id_almacen, coalesce(u.id_almacen = a.id_almacen, a.principal) as predeterminado
     from usuario u join almacen a on a.id_sucursal = u.id_sucursal');
select pg_temp.crear_vista('v_almacen',
    'select a.id_almacen, a.descripcion as descalmacen, s.id_empresa, a.id_sucursal from almacen a join sucursal s on s.id_sucursal = a.id_sucursal');
select pg_temp.crear_vista('v_vendedor',
    'select u.id_persona, u.usuario, u.id_sucursal from usuario u where u.id_estado = 1');
select pg_temp.crear_vista('v_usuario_sesion',
    'select u.id_usuario, u.usuario, u.id_persona, p.nombres as colaborador, p.documento as doc_colaborador,
            coalesce(u.id_almacen, 1) as id_almacen, ''1''::text as lista_precio, true as anular_docsventa,
            true as aprobar_lineacredito, true as editar_pedidos, true as editar_ventas, true as modifica_precio,
            true as otorga_descuentos, 0 as precio_minimo, ''P001''::text as serie_pedido, true as todas_ventas,
            false as unsolomenu, true as visualiza_liquidacioncaja, false as mov_caja_obligatorio,
            2 as comprobante_predeterminado, true as visualiza_costo, ''''::text as comprobantes_no_dscta_stock
     from usuario u join persona p on p.id_persona = u.id_persona');
select pg_temp.crear_vista('v_usuario_credito',
    'select usuario, clave_credito, id_usuario from usuario where id_estado = 1 and clave_credito is not null');
select pg_temp.crear_vista('v_tablas',
    'select json_build_object(''afectacionigv'', json_build_array(
        json_build_object(''id'', 1, ''name'', ''Gravado - Operación Onerosa'', ''code'', 10),
        json_build_object(''id'', 9, ''name'', ''Exonerado - Operación Onerosa'', ''code'', 20))) as data');
select pg_temp.crear_vista('v_unidad',
    'select id_unimed::text as id_unidadventa, descripcion, abreviatura from unidad_medida');
select pg_temp.crear_vista('v_precios',
    'select pp.id_producto, pp.id_unidadventa, um.abreviatura as unidad, pp.val_unidad, pp.unidad_inventario,
            pp.precio1, pp.precio2, pp.precio3, pp.precio4, pp.precio5, p.costo as coste, pp.id_estado
     from producto_precio pp join producto p on p.id_producto = pp.id_producto
     join unidad_medida um on um.id_unimed = pp.id_unidadventa');

-- Series of the sales documents: the list (ESeries), the user's (ESeriesUsuario, EUsuarioDocumento)
-- and their configuration (V_CONFIGSERIES: 2 last number, 3 printer, 4 template, 14 direct
-- printing, 15 generic template).
create view v_series as
select sd.id_comprobante, s.id_empresa, sd.id_sucursal, sd.id_tranzaccion, sd.imp_directa, sd.impresora,
       sd.numero::text as numero, sd.plantilla, sd.plantilla_generica, sd.serie
from serie_documento sd join sucursal s on s.id_sucursal = sd.id_sucursal
where sd.id_estado = 1;

create view v_series_usuario as
select su.id_comprobante, su.id_estado, su.id_proceso, su.id_sucursal, sd.id_tranzaccion, su.id_usuario,
       sd.plantilla, su.predeterminado, su.serie
from serie_usuario su
join serie_documento sd on sd.id_sucursal = su.id_sucursal and sd.id_comprobante = su.id_comprobante
    and sd.serie = su.serie;

create view v_usuario_documento as
select distinct c.abreviatura as comprobante, su.id_comprobante, su.id_proceso, su.id_sucursal, su.id_usuario
from serie_usuario su join comprobante c on c.id_comprobante = su.id_comprobante
where su.id_estado = 1;

select pg_temp.crear_vista('V_CONFIGSERIES',
    'select sd.id_comprobante, sd.serie, sd.numero, sd.impresora, sd.plantilla, c.descripcion as comprobante,
            sd.id_sucursal, s.id_empresa, sd.id_tranzaccion, sd.id_estado, c.abreviatura, c.codigo_sunat,
            s.nombre as sucursal, s.direccion, sd.imp_directa, sd.plantilla_generica
     from serie_documento sd join comprobante c on c.id_comprobante = sd.id_comprobante
     join sucursal s on s.id_sucursal = sd.id_sucursal');

-- ---------------------------------------------------------------------------------------------
-- Product search of the sales screens (read by index: 0 id, 1 code, 2 description, 3 brand,
-- 4 warehouse, 5 in transit, 6 stock, 7-9 prices 1-3, 10 unit, 11 state, 12 controls stock,
-- 13 IGV %, 14 price list, 15 unit id, 16 unit factor, 17 minimum factor, 18 cost, 23 subject to
-- perception, 24 perception %, 27 manages series, 29 service, 31 controls stock, 33-34 prices
-- 4-5, 35 sold by fraction, 36 ICBPER, 38 asks additional data).
-- ---------------------------------------------------------------------------------------------
select pg_temp.crear_vista('V_PRODUCTOSALMACEN',
    'select p.id_producto, p.codigo, p.descripcion as producto, coalesce(p.marca, '''') as marca,
            a.descripcion as almacen, 0::numeric as transito, coalesce(st.stock, 0) as stock,
            pp.precio1, pp.precio2, pp.precio3, um.abreviatura as unidad, e.descripcion as estado,
            p.controla_stock, case when p.afecto_igv then 18 else 0 end::numeric as porcentigv, 1 as id_lista,
            pp.id_unidadventa as id_unidad, pp.val_unidad as valunidad, pp.val_unidad as valmin, p.costo,
            p.cod_barra, s.id_empresa, a.id_sucursal, p.id_estado, false as sujeto_percepcion,
            0::numeric as porcent_percepcion, a.id_almacen, ''''::text as familia, false as gestiona_series,
            ''''::text as modelo, false as servicio, ''''::text as ubicacion, p.controla_stock as ctrl_stock,
            ''''::text as observacion, pp.precio4, pp.precio5, false as fraccion, false as icbper,
            0::numeric as stock_minimo, false as datos_adicionales
     from producto p
     join producto_precio pp on pp.id_producto = p.id_producto and pp.unidad_inventario
     join unidad_medida um on um.id_unimed = pp.id_unidadventa
     join almacen a on a.principal
     join sucursal s on s.id_sucursal = a.id_sucursal
     join estado e on e.id_estado = p.id_estado
     left join stock st on st.id_almacen = a.id_almacen and st.id_producto = p.id_producto');

-- The fast invoicing search by text (op 2 orders by code, otherwise by description): the columns
-- of V_PRODUCTOSALMACEN where they agree, with 12 service, 13 tax %, 25 sale type, 28 manages
-- lots, 29 sold by offcuts, 32 barcode, 35 the prices per sale unit as JSON, 36 sold by fraction.
create or replace function fn_productos_almacen(p_texto text, p_id_sucursal integer, p_op integer)
returns table (id_producto varchar, codigo varchar, producto varchar, marca varchar, almacen varchar,
    transito numeric, stock numeric, precio1 numeric, precio2 numeric, precio3 numeric, unidad varchar,
    estado varchar, servicio boolean, impuesto numeric, id_lista integer, id_unidad integer, valunidad numeric,
    valmin numeric, costo numeric, cod_barra_ varchar, id_empresa integer, id_sucursal integer, id_estado integer,
    sujeto_percepcion boolean, porcent_percepcion numeric, tipo_venta_id integer, familia text,
    gestiona_series boolean, gestiona_lotes boolean, venta_retaceo boolean, ubicacion text, ctrl_stock boolean,
    cod_barra varchar, precio4 numeric, precio5 numeric, precios text, fraccion boolean, icbper boolean,
    datos_adicionales boolean)
language sql as $$
    select p.id_producto, p.codigo, p.descripcion, coalesce(p.marca, ''), a.descripcion, 0::numeric,
           coalesce(st.stock, 0), pp.precio1, pp.precio2, pp.precio3, um.abreviatura, e.descripcion,
           not p.controla_stock, case when p.afecto_igv then 18 else 0 end::numeric, 1, pp.id_unidadventa,
           pp.val_unidad, pp.val_unidad, p.costo, p.cod_barra, s.id_empresa, a.id_sucursal, p.id_estado, false,
           0::numeric, 1, '', false, false, false, '', p.controla_stock, coalesce(p.cod_barra, ''), pp.precio4,
           pp.precio5,
           (select json_agg(json_build_object('id_unidadventa', x.id_unidadventa, 'unidad', u.abreviatura,
                   'val_unidad', x.val_unidad, 'val_minimo_venta', x.val_unidad, 'id_listaprecio', 1,
                   'precio1', x.precio1, 'precio2', x.precio2, 'precio3', x.precio3, 'precio4', x.precio4,
                   'precio5', x.precio5, 'coste', p.costo) order by x.id_unidadventa)::text
            from producto_precio x join unidad_medida u on u.id_unimed = x.id_unidadventa
            where x.id_producto = p.id_producto),
           false, false, false
    from producto p
    join producto_precio pp on pp.id_producto = p.id_producto and pp.unidad_inventario
    join unidad_medida um on um.id_unimed = pp.id_unidadventa
    join almacen a on a.principal and a.id_sucursal = p_id_sucursal
    join sucursal s on s.id_sucursal = a.id_sucursal
    join estado e on e.id_estado = p.id_estado
    left join stock st on st.id_almacen = a.id_almacen and st.id_producto = p.id_producto
    where p.id_estado in (1, 26)
      and p.descripcion || trim(coalesce(p.cod_barra, '')) || p.codigo ilike '%' || coalesce(p_texto, '') || '%'
    order by case when p_op = 2 then p.codigo else p.descripcion end
    limit 100
$$;

-- Stock per warehouse and product (0 warehouse, 1 product, 2 stock).
select pg_temp.crear_vista('v_listar_stock', 'select id_almacen, id_producto, stock from stock');

-- Stock left after an order of the given quantity (column 3), for the line checks.
create or replace function stock_pedido(p_id_producto varchar, p_id_unidad integer, p_id_almacen integer,
        p_cantidad numeric)
returns table (id_producto varchar, id_unidad integer, id_almacen integer, stock numeric)
language sql as $$
    select p_id_producto, p_id_unidad, p_id_almacen,
           coalesce((select s.stock from stock s where s.id_almacen = p_id_almacen and s.id_producto = p_id_producto), 0)
           - p_cantidad * coalesce((select pp.val_unidad from producto_precio pp
                                    where pp.id_producto = p_id_producto and pp.id_unidadventa = p_id_unidad), 1);
$$;

-- Customers as the sales screens search them (0 id, 1 document, 2 name, 3 trade name,
-- 4 confidential, 5 not fit for credit, 6 credit balance, 7 state, 8 state id, 11 seller,
-- 16 perception agent, 17 perception %) and their addresses (0 id, 1 address).
select pg_temp.crear_vista('v_persona_serach',
    'select p.id_persona, p.documento as doc_persona, p.nombres as nombre_razon, p.nombres as razon_comercial,
            false as confidencial, false as no_apto, 0::numeric as saldo, e.descripcion as estado, p.id_estado,
            p.tipo_documento, p.direccion, ''''::text as id_vendedor, p.telefono, p.email, p.es_cliente,
            p.es_proveedor, false as agente_perceptor, 0::numeric as porcent_percepcion
     from persona p join estado e on e.id_estado = p.id_estado where p.es_cliente');
select pg_temp.crear_vista('V_CLIENTE',
    'select p.id_persona, p.nombres, p.tipo_documento, p.documento as doc_persona, p.direccion, p.id_estado
     from persona p where p.es_cliente');
select pg_temp.crear_vista('V_DIRECCION',
    'select id_direccion, direccion, id_persona, predeterminado from direccion');

-- The lines of a sale for editing, its advance invoices and its serial numbers.
create view v_editfacturacion as
select d.id_facturacion, d.id_sucursal, d.item, p.codigo, d.id_almacen, d.descripcion, d.id_unidad,
       d.cantidad, d.precio, d.imp_dscto, d.total, d.subtotal, d.imp_igv, d.val_unidad, d.id_producto,
       d.id_facturacion::text || d.id_sucursal::text as id_documento
from det_facturacion d join producto p on p.id_producto = d.id_producto;

create view v_facturacionanticipo as
select f.fecha_venta::date as fecha, f.serie || '-' || f.numero as documento, f.nomape_cliente as cliente,
       m.simbolo as moneda, f.imp_total as importe, f.id_facturacion as id_anticipo, f.id_sucursal as id_sucursalanticipo,
       f.id_facturacion, f.id_sucursal, 1 as op, f.id_estado
from facturacion f join moneda m on m.id_moneda = f.id_moneda
where false;

create view v_anticiposfacturas as
select fecha, documento, cliente, moneda, importe, id_anticipo, id_sucursalanticipo, id_estado
from v_facturacionanticipo;

create view v_serie_venta as
select null::integer as item, null::varchar as id_producto, null::varchar as serie, null::varchar as descripcion,
       null::integer as id_almacen, null::integer as id_unidad, null::numeric as cantidad, null::integer as id_estado,
       null::integer as op, null::integer as id_facturacion, null::integer as id_sucursal
where false;

-- The lines of a sale as the detail viewers read them (0 warehouse, 1 code, 2 product, 3 quantity,
-- 4 price, 5 discount, 6 total, 7 unit).
create view v_detdocventas as
select a.descripcion as almacen, p.codigo, d.descripcion as producto, d.cantidad, d.precio, d.imp_dscto, d.total,
       coalesce(um.abreviatura, '') as unidad, d.item, d.id_producto, d.imp_igv, d.id_facturacion, d.id_sucursal
from det_facturacion d
join producto p on p.id_producto = d.id_producto
left join almacen a on a.id_almacen = d.id_almacen
left join unidad_medida um on um.id_unimed = d.id_unidad
order by d.id_facturacion, d.item;

-- Printing a sale: one row per line, with the header, the totals and the first payment
-- (the ticket_venta template).
create view v_imprimircomprobantes_r as
select f.id_facturacion, f.id_sucursal, c.descripcion as comprobante, f.serie, f.numero, f.fecha_venta,
       f.doc_cliente, f.nomape_cliente, f.direccion_cliente, d.item, d.cantidad, d.descripcion, d.precio,
       d.total, f.valor_venta, f.imp_igv, f.imp_total, p.forma_pago, p.recibido, p.vuelto, f.id_estado
from facturacion f
join comprobante c on c.id_comprobante = f.id_comprobante
join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
left join facturacion_pago p on p.id_facturacion = f.id_facturacion and p.id_sucursal = f.id_sucursal and p.item = 1
order by f.id_facturacion, d.item;

create view v_impdocventas_r as select * from v_imprimircomprobantes_r;

-- ---------------------------------------------------------------------------------------------
-- Saving a sale: numbers it from its series (when new), writes header, lines, payments and
-- instalments, and takes the stock out of each line's warehouse (base unit = quantity x factor).
-- Returns Ok, id_facturacion, id_sucursal, number; or the message to show.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_num(p text) returns numeric language sql immutable as $$
    select coalesce(nullif(replace(trim(coalesce(p, '')), ',', ''), ''), '0')::numeric;
$$;

create or replace function fn_grabar_facturacion_directa(
    p_op integer, p_id_facturacion integer, p_id_sucursal integer, p_id_comprobante integer,
    p_serie varchar, p_numero varchar, p_fecha varchar, p_id_cliente varchar, p_id_direccion bigint,
    p_id_vendedor varchar, p_id_moneda integer, p_id_tipocambio integer, p_id_tipoventa integer,
    p_id_igv integer, p_id_operacion integer, p_imp_bruto numeric, p_imp_dscto numeric,
    p_valor_venta numeric, p_imp_igv numeric, p_imp_total numeric, p_imp_percepcion numeric,
    p_imp_icbper numeric, p_imp_neto numeric, p_glosa text, p_orden_compra varchar, p_id_usuario varchar,
    p_id_cotizapreventa integer, p_id_sucursalpreventa integer, p_tipo_documento varchar,
    p_doc_cliente varchar, p_nomape_cliente varchar, p_direccion_cliente varchar,
    p_pendiente boolean, p_no_dscta_stock boolean,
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
    v_cant numeric;
    v_factor numeric;
    v_prod varchar;
    v_default_alm integer;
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
        update serie_documento sd set numero = sd.numero + 1
        where sd.id_sucursal = p_id_sucursal and sd.id_comprobante = p_id_comprobante and sd.serie = p_serie
        returning lpad(sd.numero::text, 7, '0') into v_num;
        if v_num is null then
            return query select ('La serie ' || p_serie || ' no está configurada para el comprobante')::text,
                null::integer, null::integer, null::varchar;
            return;
        end if;
        insert into facturacion (id_sucursal, id_comprobante, serie, numero, fecha_venta, id_cliente, id_direccion,
            doc_cliente, nomape_cliente, direccion_cliente, id_vendedor, id_moneda, id_tipocambio, id_tipoventa,
            id_igv, id_operacion, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total, imp_percepcion,
            imp_icbper, imp_neto, glosa, orden_compra, tipo_documento, pendiente, id_cotizapreventa,
            id_sucursalpreventa, id_usuario)
        values (p_id_sucursal, p_id_comprobante, p_serie, v_num, coalesce(p_fecha::timestamp, now()), p_id_cliente,
            nullif(p_id_direccion, 0), p_doc_cliente, p_nomape_cliente, p_direccion_cliente, p_id_vendedor,
            coalesce(p_id_moneda, 1), p_id_tipocambio, coalesce(p_id_tipoventa, 1), p_id_igv,
            coalesce(p_id_operacion, 1), coalesce(p_imp_bruto, 0), coalesce(p_imp_dscto, 0),
            coalesce(p_valor_venta, 0), coalesce(p_imp_igv, 0), coalesce(p_imp_total, 0),
            coalesce(p_imp_percepcion, 0), coalesce(p_imp_icbper, 0), coalesce(p_imp_neto, 0), p_glosa,
            p_orden_compra, p_tipo_documento, coalesce(p_pendiente, false), nullif(p_id_cotizapreventa, 0),
            nullif(p_id_sucursalpreventa, 0), p_id_usuario)
        returning facturacion.id_facturacion into v_id;
    else
        -- Editing: the stock of the old lines comes back before the new lines take it out.
        insert into stock as s (id_almacen, id_producto, stock)
        select m.id_almacen, m.id_producto, -sum(m.cantidad) from movimiento_stock_venta m
        where m.id_facturacion = v_id and m.id_sucursal = p_id_sucursal group by m.id_almacen, m.id_producto
        on conflict (id_almacen, id_producto) do update set stock = s.stock + excluded.stock;
        delete from movimiento_stock_venta m where m.id_facturacion = v_id and m.id_sucursal = p_id_sucursal;
        delete from det_facturacion d where d.id_facturacion = v_id and d.id_sucursal = p_id_sucursal;
        delete from facturacion_pago fp where fp.id_facturacion = v_id and fp.id_sucursal = p_id_sucursal;
        delete from facturacion_cuota fc where fc.id_facturacion = v_id and fc.id_sucursal = p_id_sucursal;
        update facturacion f set fecha_venta = coalesce(p_fecha::timestamp, f.fecha_venta), id_cliente = p_id_cliente,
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
        v_prod := coalesce(v_linea->>'id_producto', v_linea->>'codigo');
        continue when v_prod is null or v_prod like 'TXT-%';
        v_cant := fn_num(v_linea->>'cantidad');
        v_factor := case when fn_num(v_linea->>'valunidad_venta') > 0 then fn_num(v_linea->>'valunidad_venta') else 1 end;
        v_alm := case when coalesce(v_linea->>'alm', '') ~ '^[0-9]+$' and (v_linea->>'alm')::integer > 0
                      then (v_linea->>'alm')::integer else v_default_alm end;
        insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, descripcion, id_almacen,
            id_unidad, val_unidad, cantidad, precio, imp_dscto, subtotal, imp_igv, total)
        values (v_id, p_id_sucursal, v_item, v_prod,
            coalesce(v_linea->>'descripción', v_linea->>'descripcion', v_linea->>'descripción del artículo'),
            v_alm, nullif(fn_num(v_linea->>'id_unidad'), 0)::integer, v_factor, v_cant,
            fn_num(coalesce(v_linea->>'precio', v_linea->>'precio unitario')),
            fn_num(coalesce(v_linea->>'imp.dscto', v_linea->>'imp.Dscto')),
            fn_num(v_linea->>'subtotal'), fn_num(v_linea->>'imp.igv'), fn_num(v_linea->>'total'));
        if not coalesce(p_no_dscta_stock, false)
           and coalesce((select p.controla_stock from producto p where p.id_producto = v_prod), true) then
            insert into movimiento_stock_venta (id_facturacion, id_sucursal, id_almacen, id_producto, cantidad)
            values (v_id, p_id_sucursal, v_alm, v_prod, -v_cant * v_factor);
            insert into stock as s (id_almacen, id_producto, stock) values (v_alm, v_prod, -v_cant * v_factor)
            on conflict (id_almacen, id_producto) do update set stock = s.stock + excluded.stock;
        end if;
    end loop;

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

    -- Credit schedule from the credit grid (Cuota number, Fecha due date, Monto Couta amount).
    if coalesce(p_credito->>'op', '0') = '1' then
        insert into facturacion_cuota (id_facturacion, id_sucursal, nro_cuota, fecha_vencimiento, importe, saldo)
        select v_id, p_id_sucursal, coalesce(nullif(e->>'cuota', '')::integer, (row_number() over ())::integer),
               coalesce(nullif(e->>'fecha', '')::date, current_date + (row_number() over ())::integer * 30),
               fn_num(e->>'monto couta'), fn_num(e->>'monto couta')
        from json_array_elements(coalesce(p_credito->'creditos', '[]'::json)) e;
    end if;

    return query select 'Ok'::text, v_id, p_id_sucursal, v_num;
end $$;

-- Annuls a sale and gives its stock back.
create or replace function fn_anular_facturacion(p_id_facturacion integer, p_id_sucursal integer)
returns table (resultado text) language plpgsql as $$
begin
    update facturacion f set id_estado = 3
    where f.id_facturacion = p_id_facturacion and f.id_sucursal = p_id_sucursal and f.id_estado <> 3;
    if not found then
        return query select 'El comprobante no existe o ya está anulado'::text; return;
    end if;
    insert into stock as s (id_almacen, id_producto, stock)
    select m.id_almacen, m.id_producto, -sum(m.cantidad) from movimiento_stock_venta m
    where m.id_facturacion = p_id_facturacion and m.id_sucursal = p_id_sucursal group by m.id_almacen, m.id_producto
    on conflict (id_almacen, id_producto) do update set stock = s.stock + excluded.stock;
    delete from movimiento_stock_venta m where m.id_facturacion = p_id_facturacion and m.id_sucursal = p_id_sucursal;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Orders taken at the points of sale (restaurant, fast sale): they are invoiced later from the
-- pre-sales list. No stock moves until then.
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
    primary key (id_pedido, id_sucursal, item),
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

-- Saves an order from the IdPreventa bean (JSON of its fields; "modelo" holds the lines keyed by
-- column name). New orders take the next number of their series. Returns Ok, id, branch, number.
create or replace function fn_grabar_pedido(p json)
returns table (resultado text, id_pedido integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_suc integer := (p->>'id_sucursal')::integer;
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
        update serie_documento sd set numero = sd.numero + 1
        where sd.id_sucursal = v_suc and sd.id_comprobante = (p->>'id_comprobante')::integer and sd.serie = p->>'serie'
        returning lpad(sd.numero::text, 7, '0') into v_num;
        if v_num is null then
            return query select ('La serie ' || coalesce(p->>'serie', '') || ' no está configurada para pedidos')::text,
                null::integer, null::integer, null::varchar;
            return;
        end if;
        insert into pedido (id_sucursal, id_comprobante, serie, numero, fecha, id_cliente, doc_cliente, nomape_cliente,
            id_vendedor, id_moneda, id_tipoventa, imp_bruto, imp_dscto, valor_venta, imp_igv, imp_total, glosa,
            tipo_documento, id_usuario)
        values (v_suc, (p->>'id_comprobante')::integer, p->>'serie', v_num, coalesce((p->>'fecha')::timestamp, now()),
            p->>'id_cliente', p->>'dni_cliente', p->>'nomape_cliente', p->>'id_vendedor',
            coalesce((p->>'id_moneda')::integer, 1), coalesce((p->>'id_tipoventa')::integer, 1),
            fn_num(p->>'imp_bruto'), fn_num(p->>'imp_dscto'), fn_num(p->>'valor_venta'), fn_num(p->>'imp_igv'),
            fn_num(p->>'imp_total'), p->>'glosa', p->>'tipo_documento', p->>'id_usuario')
        returning pedido.id_pedido into v_id;
    else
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
        insert into det_pedido (id_pedido, id_sucursal, item, id_producto, descripcion, id_unidad, cantidad, precio, total)
        values (v_id, v_suc, v_item, v_prod, coalesce(v_linea->>'descripción del artículo', v_linea->>'descripción'),
            nullif(fn_num(v_linea->>'id_unidad'), 0)::integer, fn_num(v_linea->>'cantidad'),
            fn_num(coalesce(v_linea->>'precio unitario', v_linea->>'precio')), fn_num(v_linea->>'total'));
    end loop;
    return query select 'Ok'::text, v_id, v_suc, v_num;
end $$;

-- Printing an order on the same ticket template (idpk_cotizacion = id and branch, as the points of
-- sale search it).
select pg_temp.crear_vista('v_impreventas_r',
    'select pe.id_pedido::text || pe.id_sucursal::text as idpk_cotizacion, c.descripcion as comprobante, pe.serie,
            pe.numero, pe.fecha as fecha_venta, pe.doc_cliente, pe.nomape_cliente, null::varchar as direccion_cliente,
            d.item, d.cantidad, d.descripcion, d.precio, d.total, pe.valor_venta, pe.imp_igv, pe.imp_total,
            null::varchar as forma_pago, null::numeric as recibido, null::numeric as vuelto
     from pedido pe join comprobante c on c.id_comprobante = pe.id_comprobante
     join det_pedido d on d.id_pedido = pe.id_pedido and d.id_sucursal = pe.id_sucursal
     order by pe.id_pedido, d.item');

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
        update serie_documento sd set numero = sd.numero + 1
        where sd.id_sucursal = (p->>'sucursal_id')::integer and sd.id_comprobante = (p->>'id_comprobante')::integer
          and sd.serie = p->>'serie'
        returning lpad(sd.numero::text, 7, '0') into v_num;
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
-- Menu: issue 6 (6xx) and issue 7 (7xx) screens under Ventas (3) and Restaurante (11).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (601, 3, 'vista.gui.ventas.frmNewFacturaciondirecta', 1, 'Facturación directa', 'text_page'),
 (602, 3, 'vista.gui.ventas.frmNewFacturacionRapidaDirecta', 2, 'Facturación rápida', 'text_page'),
 (701, 3, 'vista.gui.ventas.frmNewVentaDirectaRapida', 1, 'Punto de venta rápido', 'text_page'),
 (702, 11, 'vista.gui.ventas.frmNewVentaDirectarestaurante', 2, 'Punto de venta restaurante', 'text_page'),
 (703, 3, 'vista.gui.ventas.frmNewVentaRapida', 3, 'Venta rápida', 'text_page'),
 (704, 3, 'vista.gui.ventas.frmPuntoVentaRapido', 4, 'Punto de venta', 'text_page');
select fn_permiso_admin();
