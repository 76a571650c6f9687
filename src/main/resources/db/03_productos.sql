-- Products and catalogue: groups, families, brands, models, colours, origins, units of measure,
-- price lists, products with their units of sale and prices, attributes, lots and the product
-- report types; the views the screens read and the functions that save them.

-- Currencies and tax rates belong to the organisation module (05); the price lists and the
-- product's perception tax need them, so they are created here when absent.
create table if not exists moneda (
    id_moneda serial primary key,
    descripcion varchar(60) not null,
    simbolo varchar(5) not null default '',
    predeterminado boolean not null default false,
    id_estado integer not null default 1
);
insert into moneda (descripcion, simbolo, predeterminado)
select * from (values ('Soles', 'S/', true), ('Dólares', 'US$', false)) v where not exists (select 1 from moneda);

create table if not exists igv (
    id_igv serial primary key,
    descripcion varchar(60) not null default '',
    imp_igv numeric(6,2) not null,
    is_percepcion boolean not null default false,
    id_estado integer not null default 1
);
insert into igv (descripcion, imp_igv, is_percepcion)
select * from (values ('IGV', 18.00, false), ('Percepción', 2.00, true)) v where not exists (select 1 from igv);

create table grupo (
    id_grupo varchar(10) primary key,
    descripcion_larga varchar(100) not null,
    descripcion_corta varchar(50) not null,
    id_estado integer not null default 1 references estado
);

create table familia (
    id_familia varchar(10) primary key,
    id_grupo varchar(10) references grupo,
    descripcion_larga varchar(100) not null,
    descripcion_corta varchar(50) not null,
    id_estado integer not null default 1 references estado
);

create table marca (
    id_marca varchar(10) primary key,
    descripcion_larga varchar(100) not null,
    descripcion_corta varchar(50) not null,
    id_estado integer not null default 1 references estado
);

-- The brands that a family offers (and the families of a brand).
create table familia_marca (
    id_familia varchar(10) not null references familia,
    id_marca varchar(10) not null references marca,
    primary key (id_familia, id_marca)
);

create table modelo (
    id_modelo serial primary key,
    id_marca varchar(10) not null references marca,
    descripcion_larga varchar(100) not null,
    descripcion_corta varchar(50) not null default '',
    id_estado integer not null default 1 references estado
);

create table color (
    id_color serial primary key,
    descripcion_larga varchar(100) not null,
    descripcion_corta varchar(50) not null,
    id_estado integer not null default 1 references estado
);

create table origen (
    id_origen serial primary key,
    descripcion_larga varchar(100) not null,
    descripcion_corta varchar(50) not null,
    comentario text not null default '',
    id_estado integer not null default 1 references estado
);

-- Units of measure; a product sells in some of them (producto_unidad).
create table unidad (
    id_unidadventa serial primary key,
    desc_larga varchar(100) not null,
    desc_corta varchar(50) not null,
    contenido numeric(14,4) not null default 1,
    id_estado integer not null default 1 references estado
);

create table lista_precio (
    id_listaprecio serial primary key,
    id_empresa integer not null references empresa,
    id_sucursal integer references sucursal,
    nombre varchar(100) not null,
    descripcion varchar(250) not null default '',
    id_estado integer not null default 1 references estado,
    predeterminado boolean not null default false,
    id_moneda integer,
    precision_precio numeric(6,2) not null default 2,
    precio_lista boolean not null default true,
    precio_incluye_impuesto boolean not null default true,
    precio_limit_forzado boolean not null default false,
    net_price boolean not null default false,
    fecha timestamp not null default now()
);

create sequence producto_seq;
create sequence codigo_barra_seq;

create table producto (
    id_producto varchar(20) primary key,
    codigo varchar(20) not null,
    nombre_largo varchar(200) not null,
    nombre_corto varchar(100) not null default '',
    id_familia varchar(10) not null references familia,
    id_marca varchar(10) not null references marca,
    id_modelo integer references modelo,
    id_color integer references color,
    cod_barra varchar(20) not null default '',
    servicio boolean not null default false,
    id_estado integer not null default 1,
    impuesto numeric(8,2) not null default 0,
    id_impuesto integer,
    reintegro_tributario boolean not null default false,
    partida_arancelaria varchar(20) not null default '',
    dev_envases boolean not null default false,
    perecible boolean not null default false,
    sujet_percepcion boolean not null default false,
    vende_pack boolean not null default false,
    obs_compra text not null default '',
    obs_venta text not null default '',
    caracteristicas text not null default '',
    favorito boolean not null default false,
    gen_correl boolean not null default false,
    inventariado boolean not null default false,
    activo_fijo boolean not null default false,
    gestiona_lotes boolean not null default false,
    gestiona_series boolean not null default false,
    venta_retaceo boolean not null default false,
    image bytea,
    id_empresa integer references empresa,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now()
);

-- A product's units of sale with their prices, one row per price list and unit.
create table producto_unidad (
    id_producto varchar(20) not null references producto,
    id_lista integer not null references lista_precio,
    id_unidadventa integer not null references unidad,
    val_unidad numeric(14,4) not null default 1,
    val_minimo numeric(14,4) not null default 1,
    costo numeric(14,4) not null default 0,
    flete numeric(14,4) not null default 0,
    coste numeric(14,4) not null default 0,
    precio1 numeric(14,4) not null default 0,
    precio2 numeric(14,4) not null default 0,
    precio3 numeric(14,4) not null default 0,
    precio4 numeric(14,4) not null default 0,
    precio5 numeric(14,4) not null default 0,
    predeterminado boolean not null default false,
    unidad_inventario boolean not null default false,
    pred_compra boolean not null default false,
    tipo_venta integer not null default 1,
    ctrl_stock boolean not null default false,
    codigo_barra varchar(20) not null default '',
    id_estado integer not null default 1,
    primary key (id_producto, id_lista, id_unidadventa)
);

-- The stock settings of a product in each warehouse (minimum, maximum, controlled).
create table producto_inventario (
    id serial primary key,
    id_producto varchar(20) not null references producto,
    id_inventario integer not null default 0,
    id_almacen integer not null references almacen,
    id_unidadventa integer not null references unidad,
    stock_min numeric(14,4) not null default 0,
    stock_max numeric(14,4) not null default 0,
    ctrl_stock boolean not null default false,
    unidad_inventario boolean not null default false,
    id_estado integer not null default 1,
    fecha timestamp not null default now()
);

-- The accounts that a product posts to, by auxiliary.
create table producto_cuenta (
    id serial primary key,
    id_producto varchar(20) not null references producto,
    id_auxiliar integer,
    id_cuentadebe bigint,
    id_cuentahaber bigint,
    id_estado integer not null default 1
);

create table atributo (
    id serial primary key,
    name varchar(100) not null,
    id_estado integer not null default 1
);

create table atributo_valor (
    id serial primary key,
    attribute_id integer not null references atributo,
    name varchar(100) not null,
    id_estado integer not null default 1
);

create table producto_atributo (
    id serial primary key,
    product_id varchar(20) not null references producto,
    attribute_id integer not null references atributo,
    attribute_value_id integer not null references atributo_valor,
    activo boolean not null default true,
    imprimible boolean not null default false
);

create table lote (
    id_lote serial primary key,
    id_sucursal integer,
    id_almacen integer references almacen,
    nro_lote varchar(50) not null,
    id_producto varchar(20) not null references producto,
    id_unidadventa integer references unidad,
    fecha timestamp not null,
    fecha_vencimiento timestamp not null,
    stock numeric(14,4) not null default 0,
    stock_inicial numeric(14,4) not null default 0,
    costo_inicial numeric(14,4) not null default 0,
    valor_inicial numeric(14,4) not null default 0,
    cantidad numeric(14,4) not null default 0,
    id_estado integer not null default 1,
    id_usuario varchar(10)
);

-- Product report types and the products that each one lists.
create table tipo_reporte (
    id serial primary key,
    nombre varchar(200) not null,
    id_estado integer not null default 1 references estado
);

create table tipo_reporte_producto (
    id serial primary key,
    id_tiporeporte integer not null references tipo_reporte,
    id_producto varchar(20) not null references producto,
    unique (id_tiporeporte, id_producto)
);

-- Conversions of stock from one unit of a product to another (frmNewConverUnits); the entry and
-- exit notes they name are the warehouse module's documents.
create table conversion_unidades (
    id_conversion serial primary key,
    id_sucursal integer references sucursal,
    id_almacen integer references almacen,
    id_producto varchar(20) not null references producto,
    fecha timestamp not null default now(),
    id_comprobante_ni integer,
    serie_ni varchar(10) not null default '',
    numero_ni varchar(20) not null default '',
    id_comprobante_ns integer,
    serie_ns varchar(10) not null default '',
    numero_ns varchar(20) not null default '',
    id_unidad_base integer not null references unidad,
    id_unidad_destino integer not null references unidad,
    cantidad_a_convertir numeric(14,4) not null,
    cantidad_convertida numeric(14,4) not null,
    val_unidad_base numeric(14,4) not null default 1,
    val_unidad_destino numeric(14,4) not null default 1,
    costo_base numeric(14,4) not null default 0,
    costo_destino numeric(14,4) not null default 0,
    id_cliente varchar(20),
    id_usuario varchar(10),
    id_estado integer not null default 1
);

-- A number written in a grid cell ('1,234.50', '', null) as numeric.
create function fn_num(p text) returns numeric language sql immutable as $$
    select case when replace(coalesce(p, ''), ',', '') ~ '^\s*-?[0-9]*\.?[0-9]+\s*$'
                then replace(p, ',', '')::numeric else 0 end;
$$;

-- The next code of a table keyed by text: one more than the highest numeric code.
create function fn_next_codigo(p_table text, p_column text) returns varchar language plpgsql as $$
declare n integer;
begin
    execute format('select coalesce(max(%I::integer), 0) + 1 from %I where %I ~ ''^[0-9]+$''',
                   p_column, p_table, p_column) into n;
    return lpad(n::text, 3, '0');
end $$;

-- Views ------------------------------------------------------------------------------------

create view v_grupo as
select g.id_grupo, g.descripcion_larga, g.descripcion_corta, g.id_estado, e.descripcion as estado
from grupo g join estado e on e.id_estado = g.id_estado;

create view v_familia as
select f.id_familia, f.descripcion_larga, f.descripcion_corta, f.id_estado, e.descripcion as estado,
       coalesce(f.id_grupo, '') as id_grupo, coalesce(g.descripcion_larga, '') as grupo
from familia f join estado e on e.id_estado = f.id_estado
left join grupo g on g.id_grupo = f.id_grupo;

create view v_marca as
select m.id_marca, m.descripcion_larga, m.descripcion_corta, m.id_estado, e.descripcion as estado
from marca m join estado e on e.id_estado = m.id_estado;

create view v_marcaproducto as
select id_marca, descripcion_larga, descripcion_corta, id_estado from marca;

create view v_familiamarca as
select fm.id_marca, m.descripcion_larga as marca, fm.id_familia
from familia_marca fm join marca m on m.id_marca = fm.id_marca;

create view v_marcafamilia as
select fm.id_familia, f.descripcion_larga as familia, fm.id_marca
from familia_marca fm join familia f on f.id_familia = fm.id_familia;

-- The brands of each family, for the product's brand combo (Almacen.LMArca).
create view v_marca_familia as
select m.id_marca, m.descripcion_larga, m.descripcion_corta, fm.id_familia, m.id_estado
from marca m join familia_marca fm on fm.id_marca = m.id_marca;

create view v_modelo as
select mo.id_modelo, mo.descripcion_larga, mo.descripcion_corta, m.descripcion_larga as marca,
       e.descripcion as estado, mo.id_marca, mo.id_estado
from modelo mo join marca m on m.id_marca = mo.id_marca join estado e on e.id_estado = mo.id_estado;

create view v_color as
select id_color, descripcion_larga, descripcion_corta, id_estado from color;

create view v_unidadmedida as
select u.id_unidadventa, u.desc_larga, u.desc_corta, u.contenido, u.id_estado, e.descripcion as estado,
       u.desc_corta as codigo
from unidad u join estado e on e.id_estado = u.id_estado;

-- V_UNIDAD of the callers (unquoted, so v_unidad): the active units.
create view v_unidad as
select id_unidadventa, desc_corta as descripcion, desc_larga, contenido, id_estado
from unidad where id_estado = 1;

create view v_listaprecios as
select id_listaprecio as id_lista, nombre, descripcion, id_empresa, id_sucursal, predeterminado, id_estado
from lista_precio where id_estado = 1;

-- The price lists of the company, in the columns of frmListaPrecios.
create view v_lista_precio as
select l.id_listaprecio, em.razon_social as empresa, coalesce(s.nombre, '') as sucursal, l.nombre,
       l.descripcion, e.descripcion as estado, l.predeterminado, coalesce(l.id_moneda::text, '') as moneda,
       l.precision_precio, l.precio_lista, l.precio_incluye_impuesto, l.precio_limit_forzado,
       l.net_price, l.fecha, l.id_estado, l.id_sucursal, l.id_moneda, l.id_empresa
from lista_precio l join empresa em on em.id_empresa = l.id_empresa
join estado e on e.id_estado = l.id_estado
left join sucursal s on s.id_sucursal = l.id_sucursal;

-- A product's units of sale and prices; the columns in the order their callers read them.
create view v_precios as
select pu.id_lista, pu.id_unidadventa, u.desc_corta as unidad, pu.val_unidad, pu.costo, pu.flete,
       pu.coste, pu.precio1, pu.precio2, pu.precio3, pu.predeterminado, pu.id_producto,
       pu.val_minimo, pu.unidad_inventario, pu.id_estado, pu.pred_compra, pu.tipo_venta,
       pu.precio4, pu.precio5, pu.ctrl_stock, pu.codigo_barra, l.nombre as lista
from producto_unidad pu join unidad u on u.id_unidadventa = pu.id_unidadventa
join lista_precio l on l.id_listaprecio = pu.id_lista;

-- A product's units of sale for the unit pickers (frmSearchUnimedventa reads them by position).
create view v_unidades_venta as
select pu.id_unidadventa, u.desc_corta as unidad, pu.val_unidad, pu.precio1, pu.precio2, pu.precio3,
       pu.tipo_venta, pu.coste, pu.ctrl_stock, pu.precio4, pu.precio5, pu.id_producto, pu.id_lista,
       pu.val_minimo, pu.predeterminado, pu.id_estado
from producto_unidad pu join unidad u on u.id_unidadventa = pu.id_unidadventa;

create view v_producto as
select p.id_producto, p.nombre_largo as nombrecompleto, p.nombre_corto as nombrecorto, p.codigo,
       p.id_familia, f.descripcion_larga as familia, p.id_marca, m.descripcion_larga as marca,
       p.id_estado, coalesce(e.descripcion, '') as estado,
       case when p.servicio then 'Servicio' else 'Producto' end as tipo_producto,
       p.id_color, p.impuesto, p.caracteristicas, p.cod_barra, p.id_empresa, p.gestiona_lotes,
       p.gestiona_series
from producto p join familia f on f.id_familia = p.id_familia join marca m on m.id_marca = p.id_marca
left join estado e on e.id_estado = p.id_estado;

-- The whole product, for its edit form and its image.
create view v_producto_r as
select p.id_producto, p.codigo, p.nombre_largo as nombrecompleto, p.nombre_corto as nombrecorto,
       p.id_familia, p.id_marca, p.id_modelo, p.id_estado,
       case when p.servicio then 'Servicio' else 'Producto' end as tipo_producto,
       p.cod_barra, p.impuesto, p.caracteristicas, p.perecible, p.dev_envases, p.vende_pack,
       p.sujet_percepcion, coalesce(p.id_impuesto, 0) as id_impuesto, p.inventariado, p.activo_fijo,
       p.gestiona_lotes, p.gestiona_series, coalesce(p.id_color, 0) as id_color, p.image,
       p.venta_retaceo, p.nombre_largo as descripcion, p.id_empresa
from producto p;

-- The product list of the search dialogs (v_listado_productos) is in 10_compras.sql: it carries
-- each product's last purchase cost.

create view v_existencias_inventario_producto as
select pi.id_inventario, 'Inventario ' || pi.id_inventario as inventario, pi.fecha, a.descripcion as almacen,
       0::numeric as stock, pi.id_almacen, pi.id_unidadventa, pi.stock_min, pi.id_estado, pi.stock_max,
       u.desc_corta as unidad, pi.unidad_inventario, s.id_empresa, pi.id_producto, pi.ctrl_stock, pi.id
from producto_inventario pi join almacen a on a.id_almacen = pi.id_almacen
join sucursal s on s.id_sucursal = a.id_sucursal join unidad u on u.id_unidadventa = pi.id_unidadventa
where pi.id_estado <> 2;

-- A product's accounts, in the order frmNewProducto's accounts grid reads them.
create view v_producto_cuenta as
select coalesce(pc.id_auxiliar::text, '') as auxiliar, pc.id_cuentadebe::text as debe, pc.id_cuentahaber::text as haber,
       ''::text as nom_debe, ''::text as nom_haber, pc.id_cuentadebe, pc.id_cuentahaber, pc.id, pc.id_auxiliar,
       pc.id_estado, 2 as op, ''::text as subdiario, 0 as subdiario_id, pc.id_producto
from producto_cuenta pc;

create view v_conversion_unidades as
select c.serie_ni || '-' || c.numero_ni as nota_ingreso, c.serie_ns || '-' || c.numero_ns as nota_salida, c.fecha,
       p.nombre_largo as producto, ub.desc_corta as und_salida, c.cantidad_a_convertir, ud.desc_corta as und_ingreso,
       c.cantidad_convertida, c.costo_base, c.costo_destino, c.id_producto, c.id_almacen, c.id_unidad_base,
       c.id_unidad_destino, c.val_unidad_base, c.val_unidad_destino, coalesce(c.id_cliente, '') as cliente,
       coalesce(pe.documento, '') as doc_persona, 'NI ' || c.serie_ni || '-' || c.numero_ni as comprobante,
       c.id_usuario, s.id_empresa, c.id_conversion, c.id_sucursal, c.id_estado
from conversion_unidades c join producto p on p.id_producto = c.id_producto
join unidad ub on ub.id_unidadventa = c.id_unidad_base join unidad ud on ud.id_unidadventa = c.id_unidad_destino
left join sucursal s on s.id_sucursal = c.id_sucursal left join persona pe on pe.id_persona = c.id_cliente;

create view v_attributes as
select id, name, id_estado from atributo;

create view v_attributes_values as
select v.id, v.attribute_id, v.name, a.name as attribute, v.id_estado
from atributo_valor v join atributo a on a.id = v.attribute_id;

create view v_products_attributes_values as
select a.name as attribute, v.name as value, case when pa.activo then 'Activo' else 'Inactivo' end as estado,
       pa.activo, pa.attribute_id, pa.attribute_value_id, pa.id as product_attribute_id,
       pa.attribute_value_id as product_attribute_value_id, pa.imprimible, pa.product_id
from producto_atributo pa join atributo a on a.id = pa.attribute_id
join atributo_valor v on v.id = pa.attribute_value_id;

-- V_LOTES of the callers.
create view v_lotes as
select l.nro_lote, l.fecha, l.fecha_vencimiento, p.nombre_largo as producto, coalesce(u.desc_corta, '') as unidad,
       l.stock, l.stock_inicial, l.costo_inicial, l.valor_inicial, l.id_producto, l.id_unidadventa,
       l.id_lote, l.id_sucursal, l.id_estado, l.id_almacen
from lote l join producto p on p.id_producto = l.id_producto
left join unidad u on u.id_unidadventa = l.id_unidadventa;

create view v_tiporeporte as
select t.id, t.nombre, e.descripcion as estado, t.id_estado
from tipo_reporte t join estado e on e.id_estado = t.id_estado;

create view v_productosreporte as
select r.id, r.id_producto, p.nombre_largo as producto, r.id_tiporeporte
from tipo_reporte_producto r join producto p on p.id_producto = r.id_producto;

-- Saving functions ---------------------------------------------------------------------------

create function fn_grabar_grupo(p_op integer, p_codigo varchar, p_nombrelargo varchar,
                                p_nombrecorto varchar, p_idestado integer)
returns table(mensaje text, id varchar) language plpgsql as $$
declare v_id varchar := p_codigo;
begin
    if coalesce(trim(p_nombrelargo), '') = '' or coalesce(trim(p_nombrecorto), '') = '' then
        return query select 'Ingrese la descripción del grupo'::text, null::varchar; return;
    end if;
    if p_op = 1 then
        v_id := fn_next_codigo('grupo', 'id_grupo');
        insert into grupo values (v_id, p_nombrelargo, p_nombrecorto, coalesce(p_idestado, 1));
    else
        update grupo set descripcion_larga = p_nombrelargo, descripcion_corta = p_nombrecorto,
               id_estado = p_idestado where id_grupo = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A family and the brands it gains (p_marcas: the rows [id, name, ...] of the dialog's grid).
create function fn_grabar_familia(p_op integer, p_id varchar, p_grupo varchar, p_nombrelargo varchar,
                                  p_nombrecorto varchar, p_idestado integer, p_marcas json)
returns table(mensaje text, id varchar) language plpgsql as $$
declare v_id varchar := p_id; r json;
begin
    if coalesce(trim(p_nombrelargo), '') = '' or coalesce(trim(p_nombrecorto), '') = '' then
        return query select 'Ingrese la descripción de la familia'::text, null::varchar; return;
    end if;
    if p_op = 1 then
        v_id := fn_next_codigo('familia', 'id_familia');
        insert into familia values (v_id, nullif(trim(p_grupo), ''), p_nombrelargo, p_nombrecorto, coalesce(p_idestado, 1));
    else
        update familia set id_grupo = nullif(trim(p_grupo), ''), descripcion_larga = p_nombrelargo,
               descripcion_corta = p_nombrecorto, id_estado = p_idestado where id_familia = v_id;
    end if;
    for r in select * from json_array_elements(coalesce(p_marcas, '[]'::json)) loop
        insert into familia_marca values (v_id, trim(r->>0)) on conflict do nothing;
    end loop;
    return query select 'Ok'::text, v_id;
end $$;

-- A brand and the families it joins (p_familias: the rows [id, name, ...] of the dialog's grid).
create function fn_grabar_marca(p_op integer, p_id varchar, p_nombrelargo varchar, p_nombrecorto varchar,
                                p_idestado integer, p_familias json)
returns table(mensaje text, id varchar) language plpgsql as $$
declare v_id varchar := p_id; r json;
begin
    if coalesce(trim(p_nombrelargo), '') = '' or coalesce(trim(p_nombrecorto), '') = '' then
        return query select 'Ingrese la descripción de la marca'::text, null::varchar; return;
    end if;
    if p_op = 1 then
        v_id := fn_next_codigo('marca', 'id_marca');
        insert into marca values (v_id, p_nombrelargo, p_nombrecorto, coalesce(p_idestado, 1));
    else
        update marca set descripcion_larga = p_nombrelargo, descripcion_corta = p_nombrecorto,
               id_estado = p_idestado where id_marca = v_id;
    end if;
    for r in select * from json_array_elements(coalesce(p_familias, '[]'::json)) loop
        insert into familia_marca values (trim(r->>0), v_id) on conflict do nothing;
    end loop;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_modelo(p_op integer, p_id integer, p_marca varchar, p_nombrelargo varchar,
                                 p_nombrecorto varchar, p_idestado integer)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if coalesce(trim(p_nombrelargo), '') = '' then
        return query select 'Ingrese la descripción del modelo'::text, null::integer; return;
    end if;
    if coalesce(trim(p_marca), '') = '' then
        return query select 'Seleccione la marca del modelo'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into modelo (id_marca, descripcion_larga, descripcion_corta, id_estado)
        values (p_marca, p_nombrelargo, coalesce(p_nombrecorto, ''), coalesce(p_idestado, 1)) returning modelo.id_modelo into v_id;
    else
        update modelo set id_marca = p_marca, descripcion_larga = p_nombrelargo,
               descripcion_corta = coalesce(p_nombrecorto, ''), id_estado = p_idestado where id_modelo = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_color(p_op integer, p_id varchar, p_nombrelargo varchar, p_nombrecorto varchar,
                                p_idestado integer)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_nombrelargo), '') = '' or coalesce(trim(p_nombrecorto), '') = '' then
        return query select 'Ingrese la descripción del color'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into color (descripcion_larga, descripcion_corta, id_estado)
        values (p_nombrelargo, p_nombrecorto, coalesce(p_idestado, 1)) returning color.id_color into v_id;
    else
        v_id := p_id::integer;
        update color set descripcion_larga = p_nombrelargo, descripcion_corta = p_nombrecorto,
               id_estado = p_idestado where id_color = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_origen(p_op integer, p_id varchar, p_nombrelargo varchar, p_nombrecorto varchar,
                                 p_comentario text, p_idestado integer)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_nombrelargo), '') = '' or coalesce(trim(p_nombrecorto), '') = '' then
        return query select 'Ingrese la descripción del origen'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into origen (descripcion_larga, descripcion_corta, comentario, id_estado)
        values (p_nombrelargo, p_nombrecorto, coalesce(p_comentario, ''), coalesce(p_idestado, 1))
        returning origen.id_origen into v_id;
    else
        v_id := p_id::integer;
        update origen set descripcion_larga = p_nombrelargo, descripcion_corta = p_nombrecorto,
               comentario = coalesce(p_comentario, ''), id_estado = p_idestado where id_origen = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A unit of measure; '1' when another unit already has that name.
create function fn_grabar_unidad(p_op integer, p_id varchar, p_nombrelargo varchar, p_nombrecorto varchar,
                                 p_contenido numeric, p_idestado integer)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := nullif(trim(coalesce(p_id, '')), '')::integer;
begin
    if coalesce(trim(p_nombrelargo), '') = '' or coalesce(trim(p_nombrecorto), '') = '' then
        return query select 'Ingrese la descripción de la unidad'::text, null::integer; return;
    end if;
    if exists (select 1 from unidad u where upper(u.desc_larga) = upper(trim(p_nombrelargo))
               and u.id_unidadventa <> coalesce(case when p_op = 1 then null else v_id end, -1)) then
        return query select '1'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into unidad (desc_larga, desc_corta, contenido, id_estado)
        values (trim(p_nombrelargo), trim(p_nombrecorto), coalesce(p_contenido, 1), coalesce(p_idestado, 1))
        returning unidad.id_unidadventa into v_id;
    else
        update unidad set desc_larga = trim(p_nombrelargo), desc_corta = trim(p_nombrecorto),
               contenido = coalesce(p_contenido, 1), id_estado = p_idestado where id_unidadventa = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_listaprecio(p_op integer, p_id integer, p_empresa integer, p_sucursal integer,
        p_nombre varchar, p_descripcion varchar, p_idestado integer, p_predeterminado boolean,
        p_moneda integer, p_precision numeric, p_precio_lista boolean, p_incluye_impuesto boolean,
        p_limit_forzado boolean, p_net_price boolean, p_fecha timestamp)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre de la lista de precios'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into lista_precio (id_empresa, id_sucursal, nombre, descripcion, id_estado, predeterminado,
               id_moneda, precision_precio, precio_lista, precio_incluye_impuesto, precio_limit_forzado,
               net_price, fecha)
        values (p_empresa, p_sucursal, trim(p_nombre), coalesce(p_descripcion, ''), coalesce(p_idestado, 1),
                coalesce(p_predeterminado, false), p_moneda, coalesce(p_precision, 2), coalesce(p_precio_lista, false),
                coalesce(p_incluye_impuesto, false), coalesce(p_limit_forzado, false), coalesce(p_net_price, false),
                coalesce(p_fecha, now()))
        returning lista_precio.id_listaprecio into v_id;
    else
        update lista_precio set id_sucursal = p_sucursal, nombre = trim(p_nombre),
               descripcion = coalesce(p_descripcion, ''), id_estado = p_idestado,
               predeterminado = coalesce(p_predeterminado, false), id_moneda = p_moneda,
               precision_precio = coalesce(p_precision, 2), precio_lista = coalesce(p_precio_lista, false),
               precio_incluye_impuesto = coalesce(p_incluye_impuesto, false),
               precio_limit_forzado = coalesce(p_limit_forzado, false), net_price = coalesce(p_net_price, false),
               fecha = coalesce(p_fecha, fecha)
        where id_listaprecio = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- The product with its grids: prices (p_precios, the 32 columns of frmNewProducto's price
-- grid), stock settings by warehouse (p_almacen), accounts (p_cuentas) and attributes.
create function fn_grabar_producto(p_op integer, p_id varchar, p_codigo varchar, p_familia varchar,
        p_marca varchar, p_nombrelargo varchar, p_nombrecorto varchar, p_cod_barra varchar,
        p_servicio boolean, p_idestado integer, p_impuesto numeric, p_id_impuesto integer,
        p_dev_envases boolean, p_perecible boolean, p_sujet_percepcion boolean, p_vende_pack boolean,
        p_caracteristicas text, p_gen_correl boolean, p_id_color integer, p_inventariado boolean,
        p_activo_fijo boolean, p_gestiona_lotes boolean, p_gestiona_series boolean,
        p_venta_retaceo boolean, p_image bytea, p_id_empresa integer, p_id_usuario varchar,
        p_precios json, p_almacen json, p_cuentas json, p_atributos json)
returns table(mensaje text, id varchar) language plpgsql as $$
declare v_id varchar := nullif(trim(coalesce(p_id, '')), ''); r json;
begin
    if coalesce(trim(p_nombrelargo), '') = '' then
        return query select 'Ingrese el nombre del producto'::text, null::varchar; return;
    end if;
    if json_array_length(coalesce(p_precios, '[]'::json)) = 0 then
        return query select 'Ingrese al menos una unidad de venta con sus precios'::text, null::varchar; return;
    end if;
    if p_op = 1 then
        v_id := lpad(nextval('producto_seq')::text, 6, '0');
        insert into producto (id_producto, codigo, nombre_largo, nombre_corto, id_familia, id_marca, cod_barra,
               servicio, id_estado, impuesto, id_impuesto, dev_envases, perecible, sujet_percepcion, vende_pack,
               caracteristicas, gen_correl, id_color, inventariado, activo_fijo, gestiona_lotes, gestiona_series,
               venta_retaceo, image, id_empresa, id_usuario)
        values (v_id, coalesce(nullif(trim(p_codigo), ''), v_id), trim(p_nombrelargo), coalesce(p_nombrecorto, ''),
               p_familia, p_marca, coalesce(p_cod_barra, ''), coalesce(p_servicio, false), coalesce(p_idestado, 1),
               coalesce(p_impuesto, 0), p_id_impuesto, coalesce(p_dev_envases, false), coalesce(p_perecible, false),
               coalesce(p_sujet_percepcion, false), coalesce(p_vende_pack, false), coalesce(p_caracteristicas, ''),
               coalesce(p_gen_correl, false), nullif(p_id_color, 0), coalesce(p_inventariado, false),
               coalesce(p_activo_fijo, false), coalesce(p_gestiona_lotes, false), coalesce(p_gestiona_series, false),
               coalesce(p_venta_retaceo, false), p_image, p_id_empresa, p_id_usuario);
    else
        update producto set codigo = coalesce(nullif(trim(p_codigo), ''), codigo), nombre_largo = trim(p_nombrelargo),
               nombre_corto = coalesce(p_nombrecorto, ''), id_familia = p_familia, id_marca = p_marca,
               cod_barra = coalesce(p_cod_barra, ''), servicio = coalesce(p_servicio, false), id_estado = p_idestado,
               impuesto = coalesce(p_impuesto, 0), id_impuesto = p_id_impuesto,
               dev_envases = coalesce(p_dev_envases, false), perecible = coalesce(p_perecible, false),
               sujet_percepcion = coalesce(p_sujet_percepcion, false), vende_pack = coalesce(p_vende_pack, false),
               caracteristicas = coalesce(p_caracteristicas, ''), gen_correl = coalesce(p_gen_correl, false),
               id_color = nullif(p_id_color, 0), inventariado = coalesce(p_inventariado, false),
               activo_fijo = coalesce(p_activo_fijo, false), gestiona_lotes = coalesce(p_gestiona_lotes, false),
               gestiona_series = coalesce(p_gestiona_series, false), venta_retaceo = coalesce(p_venta_retaceo, false),
               image = coalesce(p_image, image)
        where id_producto = v_id;
        if not found then
            return query select 'El producto no existe'::text, v_id; return;
        end if;
    end if;
    -- prices: 0 list, 1 unit, 3 val.unit, 4 val.min, 5 cost, 6 freight, 7 coste, 13-17 P1-P5,
    -- 23 default for sale, 25 inventory unit, 26 state, 28 default for purchase, 29 sale type,
    -- 30 stock control, 31 barcode
    for r in select * from json_array_elements(p_precios) loop
        insert into producto_unidad as pu (id_producto, id_lista, id_unidadventa, val_unidad, val_minimo, costo,
               flete, coste, precio1, precio2, precio3, precio4, precio5, predeterminado, unidad_inventario,
               id_estado, pred_compra, tipo_venta, ctrl_stock, codigo_barra)
        values (v_id, (r->>0)::integer, (r->>1)::integer, fn_num(r->>3), fn_num(r->>4), fn_num(r->>5),
               fn_num(r->>6), fn_num(r->>7), fn_num(r->>13), fn_num(r->>14), fn_num(r->>15), fn_num(r->>16),
               fn_num(r->>17), coalesce((r->>23)::boolean, false), coalesce((r->>25)::boolean, false),
               coalesce(fn_num(r->>26), 1)::integer, coalesce((r->>28)::boolean, false),
               coalesce(nullif(fn_num(r->>29), 0), 1)::integer, coalesce((r->>30)::boolean, false),
               coalesce(r->>31, ''))
        on conflict (id_producto, id_lista, id_unidadventa) do update set
               val_unidad = excluded.val_unidad, val_minimo = excluded.val_minimo, costo = excluded.costo,
               flete = excluded.flete, coste = excluded.coste, precio1 = excluded.precio1,
               precio2 = excluded.precio2, precio3 = excluded.precio3, precio4 = excluded.precio4,
               precio5 = excluded.precio5, predeterminado = excluded.predeterminado,
               unidad_inventario = excluded.unidad_inventario, id_estado = excluded.id_estado,
               pred_compra = excluded.pred_compra, tipo_venta = excluded.tipo_venta,
               ctrl_stock = excluded.ctrl_stock, codigo_barra = excluded.codigo_barra;
    end loop;
    -- stock settings: 0 inventory, 5 min, 6 max, 7 warehouse, 8 unit, 9 state, 11 control, 12 inv.unit
    for r in select * from json_array_elements(coalesce(p_almacen, '[]'::json)) loop
        if exists (select 1 from producto_inventario x where x.id_producto = v_id
                   and x.id_almacen = (r->>7)::integer and x.id_unidadventa = (r->>8)::integer
                   and x.id_inventario = coalesce(fn_num(r->>0), 0)::integer) then
            update producto_inventario x set stock_min = fn_num(r->>5), stock_max = fn_num(r->>6),
                   ctrl_stock = coalesce((r->>11)::boolean, false), unidad_inventario = coalesce((r->>12)::boolean, false),
                   id_estado = coalesce(fn_num(r->>9), 1)::integer
            where x.id_producto = v_id and x.id_almacen = (r->>7)::integer and x.id_unidadventa = (r->>8)::integer
              and x.id_inventario = coalesce(fn_num(r->>0), 0)::integer;
        else
            insert into producto_inventario (id_producto, id_inventario, id_almacen, id_unidadventa, stock_min,
                   stock_max, ctrl_stock, unidad_inventario, id_estado)
            values (v_id, coalesce(fn_num(r->>0), 0)::integer, (r->>7)::integer, (r->>8)::integer, fn_num(r->>5),
                   fn_num(r->>6), coalesce((r->>11)::boolean, false), coalesce((r->>12)::boolean, false),
                   coalesce(nullif(fn_num(r->>9), 0), 1)::integer);
        end if;
    end loop;
    -- accounts: 6 debit, 7 credit, 9 auxiliary, 10 state (rows whose ids are numbers)
    for r in select * from json_array_elements(coalesce(p_cuentas, '[]'::json)) loop
        if fn_num(r->>6) > 0 and fn_num(r->>7) > 0 then
            insert into producto_cuenta (id_producto, id_auxiliar, id_cuentadebe, id_cuentahaber, id_estado)
            values (v_id, fn_num(r->>9)::integer, fn_num(r->>6)::bigint, fn_num(r->>7)::bigint,
                    coalesce(nullif(fn_num(r->>10), 0), 1)::integer);
        end if;
    end loop;
    -- attributes: 3 active, 4 attribute, 5 value, 6 link id, 8 op (1 new), 9 printable
    for r in select * from json_array_elements(coalesce(p_atributos, '[]'::json)) loop
        if r->>8 = '1' then
            insert into producto_atributo (product_id, attribute_id, attribute_value_id, activo, imprimible)
            values (v_id, (r->>4)::integer, (r->>5)::integer, coalesce((r->>3)::boolean, true),
                    coalesce((r->>9)::boolean, false));
        else
            update producto_atributo set imprimible = coalesce((r->>9)::boolean, false)
            where producto_atributo.id = fn_num(r->>6)::integer;
        end if;
    end loop;
    return query select 'Ok'::text, v_id;
end $$;

-- Removes a product's stock setting for a warehouse and unit.
create function fn_eliminar_inventario_producto(p_producto varchar, p_almacen integer, p_unidad integer,
                                                p_inventario integer)
returns table(mensaje text) language plpgsql as $$
begin
    delete from producto_inventario where id_producto = p_producto and id_almacen = p_almacen
       and id_unidadventa = p_unidad and id_inventario = p_inventario;
    if not found then
        return query select 'No existe el registro de inventario'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- A new EAN-13 code (prefix 20, in-store codes) with its check digit.
create function fn_generar_codigo_barra()
returns table(mensaje text, codigo varchar) language plpgsql as $$
declare base text := '20' || lpad(nextval('codigo_barra_seq')::text, 10, '0'); s integer := 0; i integer;
begin
    for i in 1..12 loop
        s := s + substr(base, i, 1)::integer * case when i % 2 = 0 then 3 else 1 end;
    end loop;
    return query select 'Ok'::text, (base || ((10 - s % 10) % 10)::text)::varchar;
end $$;

create function fn_grabar_lote(p_op integer, p_id bigint, p_sucursal integer, p_almacen integer,
        p_nro_lote varchar, p_producto varchar, p_unidad integer, p_fecha timestamp,
        p_fecha_vencimiento timestamp, p_stock numeric, p_stock_inicial numeric, p_costo_inicial numeric,
        p_valor_inicial numeric, p_cantidad numeric, p_idestado integer, p_usuario varchar)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id::integer;
begin
    if coalesce(trim(p_nro_lote), '') = '' then
        return query select 'Ingrese el Nro de Lote'::text, null::integer; return;
    end if;
    if p_fecha_vencimiento < p_fecha then
        return query select 'La fecha de vencimiento es anterior a la del lote'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into lote (id_sucursal, id_almacen, nro_lote, id_producto, id_unidadventa, fecha, fecha_vencimiento,
               stock, stock_inicial, costo_inicial, valor_inicial, cantidad, id_estado, id_usuario)
        values (p_sucursal, p_almacen, trim(p_nro_lote), p_producto, p_unidad, p_fecha, p_fecha_vencimiento,
               p_stock, p_stock_inicial, p_costo_inicial, p_valor_inicial, coalesce(p_cantidad, 0),
               coalesce(p_idestado, 1), p_usuario)
        returning lote.id_lote into v_id;
    else
        update lote set id_sucursal = p_sucursal, id_almacen = p_almacen, nro_lote = trim(p_nro_lote),
               id_producto = p_producto, id_unidadventa = p_unidad, fecha = p_fecha,
               fecha_vencimiento = p_fecha_vencimiento, stock = p_stock, id_estado = p_idestado
        where id_lote = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A report type and the products it gains (p_productos: rows [id_producto, name, ...]).
create function fn_grabar_tiporeporte(p_op integer, p_id bigint, p_nombre varchar, p_idestado integer,
                                      p_productos json)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id::integer; r json;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre del reporte'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into tipo_reporte (nombre, id_estado) values (trim(p_nombre), coalesce(p_idestado, 1))
        returning tipo_reporte.id into v_id;
    else
        update tipo_reporte set nombre = trim(p_nombre), id_estado = p_idestado where tipo_reporte.id = v_id;
    end if;
    for r in select * from json_array_elements(coalesce(p_productos, '[]'::json)) loop
        insert into tipo_reporte_producto (id_tiporeporte, id_producto) values (v_id, trim(r->>0))
        on conflict do nothing;
    end loop;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_quitar_producto_reporte(p_id bigint)
returns table(mensaje text) language plpgsql as $$
begin
    delete from tipo_reporte_producto where id = p_id;
    return query select 'Ok'::text;
end $$;

create function fn_grabar_atributo(p_name varchar)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_name), '') = '' then
        return query select 'Ingrese el nombre de la característica'::text, null::integer; return;
    end if;
    insert into atributo (name) values (trim(p_name)) returning atributo.id into v_id;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_atributo_valor(p_attribute integer, p_name varchar)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_name), '') = '' or p_attribute is null then
        return query select 'Ingrese la característica y su valor'::text, null::integer; return;
    end if;
    insert into atributo_valor (attribute_id, name) values (p_attribute, trim(p_name)) returning atributo_valor.id into v_id;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_conversion_unidades(p_op integer, p_id bigint, p_sucursal integer, p_almacen integer,
        p_producto varchar, p_fecha timestamp, p_comprobante_ni integer, p_serie_ni varchar, p_numero_ni varchar,
        p_comprobante_ns integer, p_serie_ns varchar, p_numero_ns varchar, p_unidad_base integer,
        p_unidad_destino integer, p_cantidad numeric, p_convertida numeric, p_val_base numeric,
        p_val_destino numeric, p_costo_base numeric, p_costo_destino numeric, p_cliente varchar, p_usuario varchar)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id::integer;
begin
    if coalesce(p_cantidad, 0) <= 0 or coalesce(p_convertida, 0) <= 0 then
        return query select 'Ingrese la cantidad a convertir'::text, null::integer; return;
    end if;
    if p_unidad_base = p_unidad_destino then
        return query select 'Las unidades de origen y destino son la misma'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into conversion_unidades (id_sucursal, id_almacen, id_producto, fecha, id_comprobante_ni, serie_ni,
               numero_ni, id_comprobante_ns, serie_ns, numero_ns, id_unidad_base, id_unidad_destino,
               cantidad_a_convertir, cantidad_convertida, val_unidad_base, val_unidad_destino, costo_base,
               costo_destino, id_cliente, id_usuario)
        values (p_sucursal, p_almacen, p_producto, coalesce(p_fecha, now()), p_comprobante_ni, coalesce(p_serie_ni, ''),
               coalesce(p_numero_ni, ''), p_comprobante_ns, coalesce(p_serie_ns, ''), coalesce(p_numero_ns, ''),
               p_unidad_base, p_unidad_destino, p_cantidad, p_convertida, coalesce(p_val_base, 1),
               coalesce(p_val_destino, 1), coalesce(p_costo_base, 0), coalesce(p_costo_destino, 0),
               nullif(p_cliente, ''), p_usuario)
        returning conversion_unidades.id_conversion into v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_anular_conversion_unidades(p_id bigint, p_sucursal integer)
returns table(mensaje text) language plpgsql as $$
begin
    update conversion_unidades set id_estado = 3 where id_conversion = p_id and id_estado <> 3;
    if not found then
        return query select 'La conversión no existe o ya está anulada'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- Seed rows --------------------------------------------------------------------------------

insert into grupo values ('001', 'Abarrotes', 'ABARR', 1), ('002', 'Limpieza', 'LIMP', 1);
insert into familia values ('001', '001', 'Bebidas', 'BEB', 1), ('002', '001', 'Lácteos', 'LACT', 1),
                           ('003', '002', 'Detergentes', 'DETER', 1);
insert into marca values ('001', 'Genérica', 'GEN', 1), ('002', 'Gloria', 'GLORIA', 1), ('003', 'Ariel', 'ARIEL', 1);
insert into familia_marca values ('001', '001'), ('002', '001'), ('002', '002'), ('003', '001'), ('003', '003');
insert into modelo (id_marca, descripcion_larga, descripcion_corta) values ('002', 'Evaporada', 'EVAP'), ('003', 'Regular', 'REG');
insert into color (descripcion_larga, descripcion_corta) values ('Sin color', 'S/C'), ('Blanco', 'BLA'), ('Negro', 'NEG');
insert into origen (descripcion_larga, descripcion_corta) values ('Nacional', 'NAC'), ('Importado', 'IMP');
insert into unidad (desc_larga, desc_corta, contenido) values ('Unidad', 'UND', 1), ('Caja', 'CAJA', 12),
                                                              ('Kilogramo', 'KG', 1), ('Litro', 'LT', 1);
insert into lista_precio (id_empresa, id_sucursal, nombre, descripcion, predeterminado, id_moneda, precio_lista)
values (1, 1, 'PUBLICO', 'Precios de venta al público', true, 1, true),
       (1, 1, 'MAYORISTA', 'Precios por mayor', false, 1, true);
insert into atributo (name) values ('Talla'), ('Presentación');
insert into atributo_valor (attribute_id, name) values (1, 'S'), (1, 'M'), (1, 'L'), (2, 'Botella'), (2, 'Lata');
insert into producto (id_producto, codigo, nombre_largo, nombre_corto, id_familia, id_marca, id_color, id_empresa, inventariado)
values ('000001', '000001', 'Leche evaporada Gloria 400 g', 'Leche Gloria', '002', '002', 1, 1, true),
       ('000002', '000002', 'Detergente Ariel 1 kg', 'Ariel 1kg', '003', '003', 1, 1, true);
select setval('producto_seq', 2);
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, precio2, precio3,
       predeterminado, unidad_inventario, pred_compra)
values ('000001', 1, 1, 1, 3.20, 3.20, 4.00, 3.80, 3.60, true, true, true),
       ('000001', 1, 2, 48, 150.00, 150.00, 185.00, 180.00, 175.00, false, false, false),
       ('000002', 1, 1, 1, 12.50, 12.50, 16.90, 16.00, 15.50, true, true, true);
insert into tipo_reporte (nombre) values ('Productos de primera necesidad');
insert into tipo_reporte_producto (id_tiporeporte, id_producto) values (1, '000001');

-- Menu ---------------------------------------------------------------------------------------

insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (301, 2, 'vista.gui.mantenimiento.listado.frmListGrupoProd', 1, 'Grupos de productos', 'text_page'),
 (302, 2, 'vista.gui.mantenimiento.listado.frmListFamiliaProd', 2, 'Familias de productos', 'text_page'),
 (303, 2, 'vista.gui.mantenimiento.listado.frmListMarcaProd', 3, 'Marcas de productos', 'text_page'),
 (304, 2, 'vista.gui.mantenimiento.listado.frmListModelos', 4, 'Modelos de productos', 'text_page'),
 (305, 2, 'vista.gui.mantenimiento.listado.frmListUniMedida', 5, 'Unidades de medida', 'text_page'),
 (306, 2, 'vista.gui.ReglasGestionMateriales.GestionMateriales.frmListaPrecios', 6, 'Listas de precios', 'text_page'),
 (307, 2, 'vista.gui.mantenimiento.listado.frmListLotesProductos', 7, 'Lotes de productos', 'text_page'),
 (308, 2, 'vista.gui.mantenimiento.listado.frmListConfiguracionReporteProductos', 8, 'Reportes de productos', 'text_page');
select fn_permiso_admin();
