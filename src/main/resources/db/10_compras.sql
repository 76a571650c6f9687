-- Purchases: purchases and their lines and series, purchase orders, supplier credit
-- notes; views in the column order their callers read; the saving functions; menu rows.
-- Stock moves through fn_mover_stock (11_almacen.sql), resolved when a purchase is saved.

-- Products (03), currencies and voucher types (05) are the other modules' tables; the purchase
-- and warehouse views read a product through v_producto_base: its long name, brand, inventory unit
-- (producto_unidad / unidad), cost and first price.
-- Columns that 03 lacks and other modules' seeds and views still write or read (the verticals'
-- products: descripcion, marca, porcent_igv, costo, precio_venta); the purchase and warehouse views
-- read the canonical ones.
alter table producto add column if not exists descripcion varchar(200) not null default '',
    add column if not exists marca varchar(60) not null default '',
    add column if not exists id_unimed integer,
    add column if not exists porcent_igv numeric(6,2) not null default 18,
    add column if not exists controla_stock boolean not null default true,
    add column if not exists costo numeric(14,4) not null default 0,
    add column if not exists precio_venta numeric(14,4) not null default 0;

create or replace function fn_igv() returns numeric language sql stable as $$
    select coalesce((select imp_igv from igv where not is_percepcion and id_estado = 1 order by id_igv limit 1), 18)
$$;

create view v_producto_base as
select p.id_producto, p.nombre_largo as descripcion, p.nombre_corto, coalesce(m.descripcion_larga, '') as marca,
       coalesce(pu.id_unidadventa, 1) as id_unimed, coalesce(u.desc_corta, 'UND') as unidad,
       coalesce(pu.coste, 0) as costo, coalesce(pu.precio1, 0) as precio_venta, fn_igv() as porcent_igv,
       not p.servicio as controla_stock, p.gestiona_lotes, p.gestiona_series, coalesce(p.id_empresa, 1) as id_empresa,
       p.id_estado, p.id_familia, p.codigo, p.cod_barra
from producto p left join marca m on m.id_marca = p.id_marca
left join lateral (select * from producto_unidad x where x.id_producto = p.id_producto and x.id_estado = 1
                   order by x.unidad_inventario desc, x.predeterminado desc, x.id_lista, x.id_unidadventa limit 1) pu on true
left join unidad u on u.id_unidadventa = pu.id_unidadventa;

insert into producto (id_producto, codigo, nombre_largo, nombre_corto, id_familia, id_marca, id_empresa, inventariado) values
    ('P001', 'P001', 'ARROZ SUPERIOR SACO 50KG', 'ARROZ 50KG', '001', '001', 1, true),
    ('P002', 'P002', 'ACEITE VEGETAL 1L', 'ACEITE 1L', '001', '001', 1, true) on conflict do nothing;
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, predeterminado,
    unidad_inventario, pred_compra) values
    ('P001', 1, 1, 1, 120, 120, 150, true, true, true), ('P002', 1, 1, 1, 7.5, 7.5, 9.9, true, true, true) on conflict do nothing;
insert into persona (id_persona, tipo_documento, documento, nombres, direccion, es_proveedor) values
    ('P0100', '6', '20100000001', 'DISTRIBUIDORA EL NORTE SAC', 'AV. PRINCIPAL 100', true) on conflict do nothing;
insert into direccion (id_persona, direccion, principal) select 'P0100', 'AV. PRINCIPAL 100', true
    where not exists (select 1 from direccion where id_persona = 'P0100');

-- ---------------------------------------------------------------- purchases
create table compra (
    id__compra bigserial primary key,
    id_compra integer not null,
    anio integer not null,
    id_mes integer not null,
    id_empresa integer not null default 1 references empresa,
    id_sucursal integer not null references sucursal,
    id_proveedor varchar(20) not null references persona,
    id_direccion bigint,
    id_comprobante integer not null,
    serie varchar(6) not null,
    nro_doc_compra varchar(20) not null,
    fec_compra timestamp not null,
    fec_ingalmacen timestamp,
    fec_ingsistema timestamp not null default now(),
    id_moneda integer not null default 1,
    id_tipocambio integer,
    tipo_cambio numeric(10,4) not null default 1,
    id_tipocompra integer not null default 1,
    id_operacion integer not null default 1,
    id_igv integer,
    id_estado integer not null default 1,
    imp_bruto numeric(14,4) not null default 0,
    valor_venta numeric(14,4) not null default 0,
    imp_afecto numeric(14,4) not null default 0,
    imp_exonerado numeric(14,4) not null default 0,
    imp_dscto numeric(14,4) not null default 0,
    porcent_dscto numeric(8,4) not null default 0,
    imp_igv numeric(14,4) not null default 0,
    imp_isc numeric(14,4) not null default 0,
    imp_flete numeric(14,4) not null default 0,
    imp_factor numeric(14,6) not null default 0,
    peso numeric(14,4) not null default 0,
    tasa_percepcion numeric(8,4) not null default 0,
    imp_reintegro numeric(14,4) not null default 0,
    imp_total numeric(14,4) not null default 0,
    dias_credito integer not null default 0,
    credito boolean not null default false,
    genera_letra boolean not null default false,
    reintegro_tributario boolean not null default false,
    actualiza_stock boolean not null default true,
    actualizar_precios boolean not null default false,
    mercaderia_transito boolean not null default false,
    destinarventaconigv boolean not null default false,
    aplica_dscto_total boolean not null default false,
    paga_flete boolean not null default false,
    pesovolumen boolean not null default true,
    id_orden integer not null default 0,
    id_sucursalorden integer not null default 0,
    doc_referencia varchar(60) not null default '',
    referencia_ncr varchar(60) not null default '',
    referencia_guia varchar(60) not null default '',
    id_responsable varchar(20),
    id_usuario varchar(10),
    id_movimientoni varchar(200) not null default '',
    nota_credito boolean not null default false,
    id_compra_ref bigint,
    motivo varchar(200) not null default '',
    fecha_anulacion timestamp,
    egreso boolean not null default false,
    unique (anio, id_mes, id_compra, id_sucursal)
);

create table det_compra (
    id_detcompra bigserial primary key,
    id__compra bigint not null references compra on delete cascade,
    item integer not null,
    id_producto varchar(20) not null,
    descripcion varchar(250) not null default '',
    id_almacen integer not null,
    id_unimed integer,
    unidad varchar(30) not null default '',
    lote varchar(40) not null default '-',
    fecha_vence date,
    kilos numeric(14,4) not null default 0,
    cantidad numeric(14,4) not null,
    porcent_igv numeric(8,4) not null default 0,
    importe numeric(14,4) not null default 0,
    valor_venta numeric(14,4) not null default 0,
    dscto numeric(14,4) not null default 0,
    porcent_dscto numeric(8,4) not null default 0,
    total numeric(14,4) not null default 0,
    igv numeric(14,4) not null default 0,
    precio numeric(14,4) not null default 0,
    flete numeric(14,6) not null default 0,
    costo_final numeric(14,4) not null default 0,
    id_inventario integer,
    id_estado integer not null default 1,
    gestiona_lotes boolean not null default false,
    gestiona_series boolean not null default false
);

-- The product list of the search dialogs (frmListadoProductos): the product with its default unit
-- of sale; getDatos() hands these columns back by position. The sales and warehouse screens read 3
-- the % of sales tax and 6 the unit's name; frmNewCompra reads 4 the price list (its unit and list
-- then come from v_precios), 18 and 19 whether lots and series are kept, and 24 the last purchase
-- as a JSON array of {costo} ('-' when never bought).
create view v_listado_productos as
select p.id_producto, p.nombre_largo as producto, coalesce(u.desc_corta, '') as unidad,
       p.porcent_igv, coalesce(pu.id_lista, 0) as id_lista,
       coalesce(pu.id_unidadventa, 0) as id_unidadventa, coalesce(u.desc_corta, '') as unidad_venta,
       coalesce(pu.val_unidad, 1) as val_unidad, coalesce(pu.coste, 0) as coste, 0::numeric as stock,
       coalesce(pu.precio1, 0) as precio1, coalesce(pu.precio2, 0) as precio2,
       coalesce(pu.precio3, 0) as precio3, coalesce(pu.precio4, 0) as precio4, p.codigo,
       coalesce(pu.precio5, 0) as precio5, p.id_familia, p.id_marca, p.gestiona_lotes, p.gestiona_series,
       p.id_estado, p.cod_barra, p.id_empresa, p.servicio,
       coalesce((select json_agg(json_build_object('costo', d.costo_final))::text from det_compra d
                 join compra c on c.id__compra = d.id__compra
                 where d.id_producto = p.id_producto and c.id_estado = 1
                 group by c.fec_compra, d.id_detcompra order by c.fec_compra desc, d.id_detcompra desc limit 1), '-') as compras,
       m.descripcion_larga as marca
from producto p join familia f on f.id_familia = p.id_familia join marca m on m.id_marca = p.id_marca
left join lateral (select * from producto_unidad x where x.id_producto = p.id_producto and x.id_estado = 1
                   order by x.predeterminado desc, x.id_lista, x.id_unidadventa limit 1) pu on true
left join unidad u on u.id_unidadventa = pu.id_unidadventa;

create table serie_compra (
    id_serie bigserial primary key,
    id__compra bigint not null references compra on delete cascade,
    nro_serie varchar(60) not null,
    nro_chasis varchar(60) not null default '',
    anio_modelo varchar(10) not null default '',
    anio_fabricacion varchar(10) not null default '',
    id_producto varchar(20) not null,
    id_unimed integer,
    id_estado integer not null default 1,
    id_almacen integer
);

-- Instalments of a purchase on credit (frmCanjecreditosCompras builds them; the credits module
-- pays them) and the amounts of supplier credit notes applied to them.
create table if not exists cuota_compra (
    id_cuota serial primary key,
    id__compra bigint not null references compra on delete cascade,
    nro integer not null,
    letra varchar(20) not null default '',
    fecha_vence date not null,
    capital numeric(14,4) not null default 0,
    interes numeric(14,4) not null default 0,
    monto numeric(14,4) not null,
    mora numeric(14,4) not null default 0,
    amortizado numeric(14,4) not null default 0,
    id_estado integer not null default 1
);
create table nc_cuota_compra (
    id bigserial primary key,
    id__nota bigint not null references compra on delete cascade,
    id_cuota integer not null references cuota_compra on delete cascade,
    importe numeric(14,4) not null
);

create view v_nc_cuota_compra as
select a.id_cuota, q.id__compra, c.id_sucursal, a.importe, a.id__nota
from nc_cuota_compra a join cuota_compra q on q.id_cuota = a.id_cuota join compra c on c.id__compra = q.id__compra;

-- purchase orders (the production requirements are the production module's)
create table orden_compra (
    id_cotizaorden serial primary key,
    orden_compra varchar(20) not null,
    fecha_registro timestamp not null default now(),
    fecha_entrega date,
    id_proveedor varchar(20) not null references persona,
    id_moneda integer not null default 1,
    importe numeric(14,4) not null default 0,
    id_estado integer not null default 1,
    serie varchar(6) not null default '0001',
    id_comprobante integer not null default 14,
    id_sucursal integer not null default 1,
    id_empresa integer not null default 1,
    observacion varchar(250) not null default ''
);
create table det_orden_compra (
    id_cotizaorden integer not null references orden_compra on delete cascade,
    item integer not null,
    id_producto varchar(20) not null,
    id_almacen integer not null default 1,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null default 0,
    dscto numeric(14,4) not null default 0,
    primary key (id_cotizaorden, item)
);

create table estado_orden (id_estado integer primary key, descripcion varchar(40) not null);
insert into estado_orden values (1, 'PENDIENTE'), (2, 'APROBADO'), (3, 'ANULADO'), (4, 'ATENDIDO');

-- ---------------------------------------------------------------- views
-- v_compras: 63 columns read by position by frmNewCompra.editar, frmListComprasRapidas,
-- frmSearchCompras, frmRelacionGuia_Compra, frmListCompras and frmCompras.
create view v_compras as
select c.nro_doc_compra,                                   -- 0
       c.fec_compra,                                       -- 1
       c.id_empresa,                                       -- 2
       c.id_comprobante,                                   -- 3
       coalesce(cp.descripcion, '') as comprobante,        -- 4
       c.id_direccion,                                     -- 5
       c.anio,                                             -- 6
       c.id_compra,                                        -- 7
       c.fec_ingsistema,                                   -- 8
       c.id_usuario,                                       -- 9
       c.imp_dscto,                                        -- 10
       c.porcent_dscto,                                    -- 11
       c.imp_igv,                                          -- 12
       c.valor_venta,                                      -- 13
       c.imp_reintegro,                                    -- 14
       c.tasa_percepcion as porcent_reintegro,             -- 15
       c.id_sucursal,                                      -- 16
       c.serie,                                            -- 17
       coalesce(c.id_tipocambio, 0) as id_tipocambio,      -- 18
       c.mercaderia_transito,                              -- 19
       c.actualizar_precios,                               -- 20
       c.paga_flete,                                       -- 21
       c.tasa_percepcion > 0 as sujeto_percepcion,         -- 22
       c.imp_bruto,                                        -- 23
       c.imp_total,                                        -- 24
       c.imp_exonerado,                                    -- 25
       c.id_operacion,                                     -- 26
       c.tasa_percepcion,                                  -- 27
       c.genera_letra,                                     -- 28
       c.reintegro_tributario,                             -- 29
       coalesce(c.fec_ingalmacen, c.fec_compra) as fec_ingalmacen, -- 30
       c.id_mes,                                           -- 31
       c.imp_flete,                                        -- 32
       c.imp_factor,                                       -- 33
       c.id_orden,                                         -- 34
       c.id_sucursalorden,                                 -- 35
       c.peso,                                             -- 36
       c.imp_afecto,                                       -- 37
       c.actualiza_stock,                                  -- 38
       c.pesovolumen,                                      -- 39
       c.id_proveedor,                                     -- 40
       p.documento as doc_proveedor,                       -- 41
       p.nombres as nom_proveedor,                         -- 42
       c.id_moneda,                                        -- 43
       coalesce(m.simbolo, '') as moneda,                  -- 44
       c.id_tipocompra,                                    -- 45
       case c.id_tipocompra when 2 then 'CREDITO' else 'CONTADO' end as tipocompra, -- 46
       c.id_estado,                                        -- 47
       e.descripcion as estado,                            -- 48
       c.destinarventaconigv,                              -- 49
       coalesce(cp.descripcion_corta, '') || ' ' || c.serie || '-' || c.nro_doc_compra as doc_compra, -- 50
       coalesce(c.id_igv, 0) as id_igv,                    -- 51
       coalesce(c.id_responsable, '') as id_responsable,   -- 52
       coalesce(r.nombres, '') as responsable,             -- 53
       c.referencia_ncr,                                   -- 54
       c.id_movimientoni,                                  -- 55
       c.id__compra,                                       -- 56
       c.tipo_cambio,                                      -- 57
       c.aplica_dscto_total,                               -- 58
       c.credito,                                          -- 59
       c.referencia_guia,                                  -- 60
       c.dias_credito,                                     -- 61
       c.imp_isc,                                          -- 62
       c.nota_credito,
       c.id_compra_ref,
       c.egreso
from compra c
join persona p on p.id_persona = c.id_proveedor
join estado e on e.id_estado = c.id_estado
left join persona r on r.id_persona = c.id_responsable
left join comprobante cp on cp.id_comprobante = c.id_comprobante
left join moneda m on m.id_moneda = c.id_moneda;

-- v_detcompras: read by frmNewCompra.LlenarDetalleCompra (0..31).
create view v_detcompras as
select d.item,                      -- 0
       d.cantidad,                  -- 1
       d.precio,                    -- 2
       d.id_producto,               -- 3
       d.id_unimed,                 -- 4
       d.id_almacen,                -- 5
       d.id__compra as id_compra,   -- 6
       coalesce(d.id_inventario, 0) as id_inventario, -- 7
       c.anio,                      -- 8
       c.id_mes,                    -- 9
       d.dscto,                     -- 10
       d.igv,                       -- 11
       d.importe,                   -- 12
       d.valor_venta,               -- 13
       d.flete,                     -- 14
       d.total,                     -- 15
       d.costo_final,               -- 16
       d.porcent_igv,               -- 17
       d.porcent_dscto,             -- 18
       d.kilos,                     -- 19
       c.id_sucursal,               -- 20
       d.lote,                      -- 21
       d.descripcion,               -- 22
       d.unidad,                    -- 23
       d.id_estado,                 -- 24
       c.id_proveedor,              -- 25
       d.id_detcompra as id_old,    -- 26
       d.fecha_vence,               -- 27
       c.fec_compra,                -- 28
       d.id_detcompra,              -- 29
       d.gestiona_lotes,            -- 30
       d.gestiona_series,           -- 31
       d.id__compra,
       c.id_sucursal as id_sucursalcompra
from det_compra d join compra c on c.id__compra = d.id__compra;

create view v_serie_compra as
select row_number() over (partition by s.id__compra order by s.id_serie) as index, -- 0
       s.nro_serie, s.nro_chasis, s.anio_modelo, s.anio_fabricacion,             -- 1..4
       s.id_serie, s.id_producto, s.id_unimed, s.id_estado, s.id_almacen,        -- 5..9
       2 as op,                                                                  -- 10
       s.id__compra, c.id_sucursal
from serie_compra s join compra c on c.id__compra = s.id__compra;

-- purchases of a product, read by frmSearchProductsCompras and frmNewProducto's purchases tab:
-- 7 supplier, 9 date, 10 document, 14 quantity, 15 price, 17 amount, 18 unit, 24 op, 38 freight,
-- 39 cost amount, 40 period; filtered by id_producto, documento, proveedor and nro_documento.
create view v_comprasxproducto as
select d.id_producto, d.descripcion, c.id__compra, c.id_sucursal, c.id_empresa, c.anio, c.id_mes, -- 0..6
       p.nombres as proveedor,                                                   -- 7
       c.id_proveedor,                                                           -- 8
       to_char(c.fec_compra, 'DD/MM/YYYY') as fecha,                             -- 9
       coalesce(cp.descripcion_corta, '') || ' ' || c.serie || '-' || c.nro_doc_compra as documento, -- 10
       c.serie, c.nro_doc_compra as nro_documento, c.id_estado,                  -- 11..13
       d.cantidad,                                                               -- 14
       d.precio,                                                                 -- 15
       d.valor_venta,                                                            -- 16
       d.importe,                                                                -- 17
       coalesce(nullif(d.unidad, ''), u.desc_corta, '') as unidad,               -- 18
       d.id_unimed, d.id_almacen, d.item, d.lote, d.porcent_igv,                 -- 19..23
       2 as op,                                                                  -- 24
       c.fec_compra, d.costo_final, d.igv, d.dscto, c.id_moneda, coalesce(m.simbolo, '') as moneda, -- 25..30
       c.tipo_cambio, c.nota_credito, e.descripcion as estado, p.documento as doc_proveedor,        -- 31..34
       d.total, d.kilos, d.id_detcompra,                                         -- 35..37
       round(d.flete * d.total, 4) as flete,                                     -- 38
       round(d.costo_final * d.cantidad, 4) as imp_costo,                        -- 39
       c.anio::text || '-' || lpad(c.id_mes::text, 2, '0') || '-' || c.id_compra as periodo -- 40
from det_compra d join compra c on c.id__compra = d.id__compra join persona p on p.id_persona = c.id_proveedor
join estado e on e.id_estado = c.id_estado left join comprobante cp on cp.id_comprobante = c.id_comprobante
left join unidad u on u.id_unidadventa = d.id_unimed left join moneda m on m.id_moneda = c.id_moneda
where c.id_estado <> 3 and d.id_estado <> 3;


-- The purchase register (frmRegistrocompras' Excel sheet reads by position): 0 issue date, 1 voucher
-- type, 3 series, 4 number, 5 identity document type, 6 its number, 7 supplier, 8 exempt, 9 taxable
-- base, 11 total, 20 IGV, 28 register number, 32 exchange rate, 37..40 the referred voucher's series,
-- number, date and type, 41 detraction, 43 payment date, 44 due date; the filters' columns follow.
create view v_registrocompras as
select to_char(c.fec_compra, 'DD/MM/YYYY') as fec_emision,                        -- 0
       coalesce(cp.codigo_sunat, '') as tipo_doc,                                  -- 1
       coalesce(cp.descripcion_corta, '') as comprobante,                          -- 2
       c.serie,                                                                    -- 3
       c.nro_doc_compra,                                                           -- 4
       case length(p.documento) when 11 then '6' when 8 then '1' else '0' end as tipo_doc_identidad, -- 5
       p.documento as ruc,                                                         -- 6
       p.nombres as proveedor,                                                     -- 7
       s * c.imp_exonerado as exonerado,                                           -- 8
       s * c.valor_venta as base_imponible,                                        -- 9
       s * c.imp_isc as isc,                                                       -- 10
       s * c.imp_total as imp_total,                                               -- 11
       coalesce(m.simbolo, '') as moneda, c.id_moneda, c.anio, c.id_mes, c.id_sucursal, c.id_empresa, -- 12..17
       c.id_estado, c.id__compra,                                                  -- 18, 19
       s * c.imp_igv as igv,                                                       -- 20
       c.fec_compra as fechareg, c.id_proveedor, c.nota_credito, c.credito, c.id_comprobante, -- 21..25
       e.descripcion as estado, c.egreso,                                          -- 26, 27
       c.id_compra,                                                                -- 28
       c.anio::text || lpad(c.id_mes::text, 2, '0') as periodo,                    -- 29
       c.imp_flete, c.imp_dscto,                                                   -- 30, 31
       c.tipo_cambio,                                                              -- 32
       c.valor_venta, c.imp_exonerado, c.imp_igv, c.fec_ingsistema,                -- 33..36
       coalesce(r.serie, '') as serie_ref,                                         -- 37
       coalesce(r.nro_doc_compra, '') as numero_ref,                               -- 38
       coalesce(to_char(r.fec_compra, 'DD/MM/YYYY'), '') as fecha_ref,             -- 39
       coalesce(cr.codigo_sunat, '') as tipo_ref,                                  -- 40
       ''::text as nro_detraccion,                                                 -- 41
       ''::text as c42,
       ''::text as fecha_pago,                                                     -- 43
       to_char(c.fec_compra + make_interval(days => c.dias_credito), 'DD/MM/YYYY') as fec_vencimiento, -- 44
       coalesce(cp.descripcion_corta, '') || ' ' || c.serie || '-' || c.nro_doc_compra as documento
from compra c cross join lateral (select case when c.nota_credito then -1 else 1 end as s) x
join persona p on p.id_persona = c.id_proveedor
join estado e on e.id_estado = c.id_estado
left join comprobante cp on cp.id_comprobante = c.id_comprobante left join moneda m on m.id_moneda = c.id_moneda
left join compra r on r.id__compra = c.id_compra_ref left join comprobante cr on cr.id_comprobante = r.id_comprobante
where c.id_estado <> 3;
create view v_registrocompras_r as select * from v_registrocompras;

-- The electronic purchase book (PLE 8.1): one line per voucher, its fields separated by |.
create view v__registrocompras__ple as
select concat_ws('|', v.periodo || '00', v.id__compra, 'M' || v.id_compra, v.fec_emision, v.fec_vencimiento, v.tipo_doc, v.serie,
       '', v.nro_doc_compra, '', v.tipo_doc_identidad, v.ruc, v.proveedor, to_char(v.base_imponible, 'FM9999999990.00'),
       to_char(v.igv, 'FM9999999990.00'), '0.00', '0.00', '0.00', '0.00', to_char(v.exonerado, 'FM9999999990.00'), '0.00', '0.00',
       '0.00', to_char(v.imp_total, 'FM9999999990.00'), case v.id_moneda when 2 then 'USD' else 'PEN' end,
       to_char(v.tipo_cambio, 'FM990.000'), v.fecha_ref, v.tipo_ref, v.serie_ref, '', v.numero_ref, '', '', '', '', '', '', '', '',
       '', '1', '') as linea,
       v.anio, v.id_mes, v.id_sucursal, v.id_empresa, v.fechareg, v.egreso
from v_registrocompras v;

-- The simplified purchase book (PLE 8.3) of the month of a date (dd/mm/yyyy or ISO).
create or replace function fn__registrocompras_simplificado__ple(p_fecha text, p_id_empresa integer)
returns table (linea text) language sql stable as $$
    select concat_ws('|', v.periodo || '00', v.id__compra, 'M' || v.id_compra, v.fec_emision, v.fec_vencimiento, v.tipo_doc, v.serie,
           v.nro_doc_compra, '', v.tipo_doc_identidad, v.ruc, v.proveedor, to_char(v.base_imponible, 'FM9999999990.00'),
           to_char(v.igv, 'FM9999999990.00'), '0.00', to_char(v.imp_total, 'FM9999999990.00'),
           case v.id_moneda when 2 then 'USD' else 'PEN' end, to_char(v.tipo_cambio, 'FM990.000'), '1', '')
    from v_registrocompras v,
         (select case when p_fecha ~ '^\d{2}/\d{2}/\d{4}$' then to_date(p_fecha, 'DD/MM/YYYY') else p_fecha::date end as f) d
    where v.id_empresa = p_id_empresa and v.anio = extract(year from d.f) and v.id_mes = extract(month from d.f)
    order by v.fechareg
$$;

-- Purchases by product family with the series bought (frmFacturasCompra's print).
create view v_compras_por_familia_series_r as
select c.fec_compra as fecha, coalesce(cp.descripcion_corta, '') || ' ' || c.serie || '-' || c.nro_doc_compra as documento,
       p.nombres as proveedor, pb.id_familia, coalesce(f.descripcion_larga, '') as familia, d.id_producto, d.descripcion as producto,
       d.unidad, d.cantidad, d.precio, d.total,
       coalesce((select string_agg(s.nro_serie, ', ' order by s.id_serie) from serie_compra s
                 where s.id__compra = c.id__compra and s.id_producto = d.id_producto), '') as series,
       c.id_sucursal, c.id_empresa, c.id__compra
from det_compra d join compra c on c.id__compra = d.id__compra join persona p on p.id_persona = c.id_proveedor
join v_producto_base pb on pb.id_producto = d.id_producto left join familia f on f.id_familia = pb.id_familia
left join comprobante cp on cp.id_comprobante = c.id_comprobante
where c.id_estado <> 3 and not c.nota_credito and d.id_estado <> 3
order by f.descripcion_larga, c.fec_compra;

-- The monthly purchase price of each product in a year and branch (frmHistorioPrecios reads 0 the
-- product, 3..14 the months' average unit cost and 15 the year's average).
create or replace function fn_list_historicoprecioscomprasproductomensual(p_anio integer, p_id_sucursal integer)
returns table (producto text, id_producto text, unidad text, ene numeric, feb numeric, mar numeric, abr numeric, may numeric,
    jun numeric, jul numeric, ago numeric, sep numeric, oct numeric, nov numeric, dic numeric, total numeric)
language sql stable as $$
    select max(coalesce(pb.descripcion, d.descripcion)), d.id_producto::text, max(coalesce(pb.unidad, d.unidad)),
           round(coalesce(sum(d.total) filter (where c.id_mes = 1) / nullif(sum(d.cantidad) filter (where c.id_mes = 1), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 2) / nullif(sum(d.cantidad) filter (where c.id_mes = 2), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 3) / nullif(sum(d.cantidad) filter (where c.id_mes = 3), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 4) / nullif(sum(d.cantidad) filter (where c.id_mes = 4), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 5) / nullif(sum(d.cantidad) filter (where c.id_mes = 5), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 6) / nullif(sum(d.cantidad) filter (where c.id_mes = 6), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 7) / nullif(sum(d.cantidad) filter (where c.id_mes = 7), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 8) / nullif(sum(d.cantidad) filter (where c.id_mes = 8), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 9) / nullif(sum(d.cantidad) filter (where c.id_mes = 9), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 10) / nullif(sum(d.cantidad) filter (where c.id_mes = 10), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 11) / nullif(sum(d.cantidad) filter (where c.id_mes = 11), 0), 0), 2),
           round(coalesce(sum(d.total) filter (where c.id_mes = 12) / nullif(sum(d.cantidad) filter (where c.id_mes = 12), 0), 0), 2),
           round(coalesce(sum(d.total) / nullif(sum(d.cantidad), 0), 0), 2)
    from det_compra d join compra c on c.id__compra = d.id__compra left join v_producto_base pb on pb.id_producto = d.id_producto
    where c.anio = p_anio and c.id_sucursal = p_id_sucursal and c.id_estado <> 3 and not c.nota_credito and d.id_estado <> 3
    group by d.id_producto order by 1
$$;

-- supplier credit notes: v_compras' columns 0..61, then (frmLisNotaCreditoProveedores) 62 the
-- note's id (its lines: frmListProductCompraNotaCreditoDscto), 63 branch, 64 reason, 65 and 66 the
-- purchase's dates, 67 the purchase's id.
create view v__nota__credito__proveedores as
select v.nro_doc_compra, v.fec_compra, v.id_empresa, v.id_comprobante, v.comprobante, v.id_direccion, v.anio, v.id_compra,
       v.fec_ingsistema, v.id_usuario, v.imp_dscto, v.porcent_dscto, v.imp_igv, v.valor_venta, v.imp_reintegro,
       v.porcent_reintegro, v.id_sucursal, v.serie, v.id_tipocambio, v.mercaderia_transito, v.actualizar_precios, v.paga_flete,
       v.sujeto_percepcion, v.imp_bruto, v.imp_total, v.imp_exonerado, v.id_operacion, v.tasa_percepcion, v.genera_letra,
       v.reintegro_tributario, v.fec_ingalmacen, v.id_mes, v.imp_flete, v.imp_factor, v.id_orden, v.id_sucursalorden, v.peso,
       v.imp_afecto, v.actualiza_stock, v.pesovolumen, v.id_proveedor, v.doc_proveedor, v.nom_proveedor, v.id_moneda, v.moneda,
       v.id_tipocompra, v.tipocompra, v.id_estado, v.estado, v.destinarventaconigv, v.doc_compra, v.id_igv, v.id_responsable,
       v.responsable, v.referencia_ncr, v.id_movimientoni, v.id__compra, v.tipo_cambio, v.aplica_dscto_total, v.credito,
       v.referencia_guia, v.dias_credito,                                             -- 0..61
       v.id__compra as id_nota,                                                       -- 62
       v.id_sucursal as id_sucursalnota,                                              -- 63
       n.motivo,                                                                      -- 64
       r.fec_compra as fec_compra_ref,                                                -- 65
       coalesce(r.fec_ingalmacen, r.fec_compra) as fec_ingalmacen_ref,                -- 66
       n.id_compra_ref,                                                               -- 67
       v.fec_compra as fec_documento
from v_compras v join compra n on n.id__compra = v.id__compra left join compra r on r.id__compra = n.id_compra_ref
where v.nota_credito;

-- the lines of a credit note (the products it discounts), read by frmListProductCompraNotaCreditoDscto:
-- 0 code, 1 name, 2 unit value, 5 unit, 7 quantity, 8 unit price, 9 discount, 10 unit cost, 11 total.
create view v_detalle_compra_apllica_nota_Credito as
select d.id_producto, coalesce(nullif(d.descripcion, ''), p.descripcion) as descripcion, 1::numeric as val_unidad, -- 0..2
       d.id_almacen, d.id_unimed,                                                                                  -- 3, 4
       coalesce(nullif(d.unidad, ''), p.unidad) as unidad, d.item, d.cantidad, d.precio, d.dscto, d.costo_final,    -- 5..10
       d.importe as total, d.id__compra, c.id_sucursal as id_sucursalcompra                                        -- 11..13
from det_compra d join compra c on c.id__compra = d.id__compra left join v_producto_base p on p.id_producto = d.id_producto
where c.nota_credito;

-- instalments of a purchase on credit, read by frmListCuotasAfectoNC: 0 number, 1 due date, 2 capital,
-- 3 interest, 4 amount, 5 amount to apply, 7 arrears, 8 paid, 9 balance, 12..14 instalment, purchase and
-- branch (its ModelS), 16 instalment id; id_facturacion is the purchase's id as text.
create view v__cuotas__x__cobrar__nc__compras as
select q.nro, q.fecha_vence, q.capital, q.interes, q.monto,                     -- 0..4
       0::numeric as importe, q.letra, q.mora, q.amortizado,                   -- 5..8
       q.monto + q.mora - q.amortizado as saldo,                               -- 9
       q.id_estado, (q.fecha_vence - current_date) as dias,                    -- 10, 11
       q.id_cuota as id_cuotas, q.id__compra as id_credito, c.id_sucursal,     -- 12..14
       q.id__compra::text as id_facturacion, q.id_cuota                        -- 15, 16
from cuota_compra q join compra c on c.id__compra = q.id__compra
where q.id_estado = 1 and c.id_estado <> 3 and q.monto + q.mora - q.amortizado > 0
order by q.fecha_vence, q.nro;

create view v_compras_sin_canje as
select *, fec_compra as fec_documento from v_compras where credito and not genera_letra and id_estado = 1;

create view V_ORDENCOMPRA as
select o.id_cotizaorden,                 -- 0
       o.orden_compra,                   -- 1
       o.fecha_registro,                 -- 2
       p.documento as rucprov,           -- 3
       p.nombres as proveedor,           -- 4
       o.fecha_entrega,                  -- 5
       coalesce(m.simbolo, '') as moneda,-- 6
       o.importe,                        -- 7
       e.descripcion as estado,          -- 8
       o.id_estado,                      -- 9
       o.id_proveedor, o.id_moneda, o.observacion, o.id_empresa, o.id_sucursal as id_sucursalorden, -- 10..14
       null::text as c15, null::text as c16, null::text as c17, null::text as c18, null::text as c19,
       null::text as c20, null::text as c21, null::text as c22, null::text as c23, null::text as c24,
       o.serie,                          -- 25
       null::text as c26, null::text as c27,
       o.id_comprobante,                 -- 28
       o.id_sucursal                     -- 29
from orden_compra o join persona p on p.id_persona = o.id_proveedor
join estado_orden e on e.id_estado = o.id_estado left join moneda m on m.id_moneda = o.id_moneda;

create view V_ORDENCOMPRARPT_TBL as
select o.id_cotizaorden, o.orden_compra, o.fecha_registro, p.documento as rucprov, p.nombres as proveedor, -- 0..4
       p.direccion, o.fecha_entrega, m.descripcion as moneda, o.observacion, o.importe,                  -- 5..9
       null::text as c10, null::text as c11, null::text as c12, null::text as c13, null::text as c14,
       coalesce(p.telefono, '') as telefono, coalesce(p.email, '') as email,                              -- 15, 16
       null::text as c17, null::text as c18, null::text as c19, null::text as c20, null::text as c21,
       null::text as c22, null::text as c23, null::text as c24, null::text as c25, null::text as c26,
       null::text as c27, null::text as c28, null::text as c29, null::text as c30,
       d.item,                                                                                            -- 31
       d.id_producto, pr.descripcion as producto, pr.unidad,                  -- 32..34
       d.cantidad, d.precio, d.dscto,                                                                     -- 35..37
       d.id_almacen,                                                                                      -- 38
       null::text as c39,
       round(d.cantidad * d.precio - d.dscto, 2) as total                                                 -- 40
from orden_compra o join persona p on p.id_persona = o.id_proveedor left join moneda m on m.id_moneda = o.id_moneda
join det_orden_compra d on d.id_cotizaorden = o.id_cotizaorden
left join v_producto_base pr on pr.id_producto = d.id_producto;
create view V_ORDENCOMPRARPT as select * from V_ORDENCOMPRARPT_TBL;



-- suppliers: read (0 id, 1 document, 2 name, 3 address) by frmListarProveedores
create view v_proveedores as
select id_persona, documento, nombres, coalesce(direccion, '') as direccion, coalesce(telefono, '') as telefono, id_estado
from persona where es_proveedor;

-- ---------------------------------------------------------------- functions
-- fn_num(text) of 03_productos.sql reads the grids' formatted numbers.

-- Next purchase number of a branch, year and month.
create or replace function fn_correlativo_compra(p_anio integer, p_mes integer, p_sucursal integer)
returns integer language sql as $$
    select coalesce(max(id_compra), 0) + 1 from compra where anio = p_anio and id_mes = p_mes and id_sucursal = p_sucursal
$$;

-- The next purchase number, as frmNewCompra shows it.
create or replace function fn_gen_correl_compra(p_anio integer, p_mes integer, p_sucursal integer)
returns table (mensaje text, numero text) language sql as $$
    select 'Ok'::text, lpad(fn_correlativo_compra(p_anio, p_mes, p_sucursal)::text, 6, '0')
$$;

-- Saves a purchase. p_detalle is the grid of frmNewCompra (37 columns, see its COLUMNA_*
-- constants); its lines move stock into their warehouses when p_actualiza_stock.
-- Returns ('Ok', id__compra) or the message to show.
create or replace function fn_grabar_compra(
    p_accion text, p_id__compra bigint, p_id_compra integer, p_id_sucursal integer, p_id_proveedor text,
    p_id_direccion bigint, p_id_comprobante integer, p_serie text, p_numero text, p_fec_compra text,
    p_fec_ingalmacen text, p_fec_ingsistema text, p_anio integer, p_mes integer, p_id_moneda integer,
    p_id_tipocambio integer, p_tipo_cambio numeric, p_id_tipocompra integer, p_id_operacion integer,
    p_id_igv integer, p_id_estado integer, p_imp_bruto numeric, p_valor_venta numeric, p_imp_afecto numeric,
    p_imp_exonerado numeric, p_imp_dscto numeric, p_porcent_dscto numeric, p_imp_igv numeric, p_imp_isc numeric,
    p_imp_flete numeric, p_imp_factor numeric, p_peso numeric, p_tasa_percepcion numeric, p_imp_total numeric,
    p_dias_credito integer, p_credito boolean, p_actualiza_stock boolean, p_actualizar_precios boolean,
    p_mercaderia_transito boolean, p_destinarventaconigv boolean, p_aplica_dscto boolean, p_id_orden integer,
    p_id_sucursalorden integer, p_doc_referencia text, p_referencia_ncr text, p_referencia_guia text,
    p_id_responsable text, p_id_usuario text, p_id_movimientoni text, p_detalle text, p_series text,
    p_cuotas text)
returns table (mensaje text, id__compra bigint) language plpgsql as $$
declare
    v_id bigint;
    v_num integer;
    r json;
    s json;
    v_movimiento bigint;
begin
    p_imp_bruto := coalesce(p_imp_bruto, 0); p_valor_venta := coalesce(p_valor_venta, 0); p_imp_afecto := coalesce(p_imp_afecto, 0);
    p_imp_exonerado := coalesce(p_imp_exonerado, 0); p_imp_dscto := coalesce(p_imp_dscto, 0); p_porcent_dscto := coalesce(p_porcent_dscto, 0);
    p_imp_igv := coalesce(p_imp_igv, 0); p_imp_flete := coalesce(p_imp_flete, 0); p_imp_factor := coalesce(p_imp_factor, 0);
    p_peso := coalesce(p_peso, 0); p_tasa_percepcion := coalesce(p_tasa_percepcion, 0); p_imp_total := coalesce(p_imp_total, 0);
    if coalesce(trim(p_id_proveedor), '') = '' then
        return query select 'Seleccione el proveedor'::text, 0::bigint; return;
    end if;
    if coalesce(trim(p_serie), '') = '' or coalesce(trim(p_numero), '') = '' then
        return query select 'Ingrese la serie y el número del comprobante'::text, 0::bigint; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Agregue productos al detalle'::text, 0::bigint; return;
    end if;
    if exists (select 1 from compra c where c.id_proveedor = p_id_proveedor and c.id_comprobante = p_id_comprobante
               and c.serie = p_serie and c.nro_doc_compra = p_numero and c.id_estado <> 3
               and c.id__compra <> coalesce(p_id__compra, 0)) then
        return query select ('El comprobante ' || p_serie || '-' || p_numero || ' del proveedor ya está registrado')::text, 0::bigint;
        return;
    end if;
    if p_accion = 'Update' and exists (select 1 from compra c where c.id__compra = p_id__compra and c.id_estado = 3) then
        return query select 'La compra está anulada'::text, 0::bigint; return;
    end if;
    if p_accion = 'Update' and coalesce(p_id__compra, 0) > 0 then
        v_id := p_id__compra;
        -- undo the stock of the saved lines before writing the new ones
        perform fn_anular_movimiento_origen('COMPRA', v_id);
        delete from det_compra d where d.id__compra = v_id;
        delete from serie_compra sc where sc.id__compra = v_id;
        update compra set id_proveedor = p_id_proveedor, id_direccion = p_id_direccion, id_comprobante = p_id_comprobante,
            serie = p_serie, nro_doc_compra = p_numero, fec_compra = p_fec_compra::timestamp,
            fec_ingalmacen = nullif(p_fec_ingalmacen, '')::timestamp, id_moneda = p_id_moneda, id_tipocambio = p_id_tipocambio,
            tipo_cambio = coalesce(p_tipo_cambio, 1), id_tipocompra = p_id_tipocompra, id_operacion = p_id_operacion,
            id_igv = p_id_igv, id_estado = coalesce(nullif(p_id_estado, 0), 1), imp_bruto = p_imp_bruto, valor_venta = p_valor_venta,
            imp_afecto = p_imp_afecto, imp_exonerado = p_imp_exonerado, imp_dscto = p_imp_dscto, porcent_dscto = p_porcent_dscto,
            imp_igv = p_imp_igv, imp_isc = coalesce(p_imp_isc, 0), imp_flete = p_imp_flete, imp_factor = p_imp_factor,
            peso = p_peso, tasa_percepcion = p_tasa_percepcion, imp_total = p_imp_total, dias_credito = coalesce(p_dias_credito, 0),
            credito = p_credito, actualiza_stock = p_actualiza_stock, actualizar_precios = p_actualizar_precios,
            mercaderia_transito = p_mercaderia_transito, destinarventaconigv = p_destinarventaconigv,
            aplica_dscto_total = p_aplica_dscto, id_orden = coalesce(p_id_orden, 0), id_sucursalorden = coalesce(p_id_sucursalorden, 0),
            doc_referencia = coalesce(p_doc_referencia, ''), referencia_ncr = coalesce(p_referencia_ncr, ''),
            referencia_guia = coalesce(p_referencia_guia, ''), id_responsable = p_id_responsable, id_usuario = p_id_usuario
        where compra.id__compra = v_id;
    else
        v_num := fn_correlativo_compra(p_anio, p_mes, p_id_sucursal);
        insert into compra (id_compra, anio, id_mes, id_empresa, id_sucursal, id_proveedor, id_direccion, id_comprobante, serie,
            nro_doc_compra, fec_compra, fec_ingalmacen, fec_ingsistema, id_moneda, id_tipocambio, tipo_cambio, id_tipocompra,
            id_operacion, id_igv, id_estado, imp_bruto, valor_venta, imp_afecto, imp_exonerado, imp_dscto, porcent_dscto,
            imp_igv, imp_isc, imp_flete, imp_factor, peso, tasa_percepcion, imp_total, dias_credito, credito,
            actualiza_stock, actualizar_precios, mercaderia_transito, destinarventaconigv, aplica_dscto_total, id_orden,
            id_sucursalorden, doc_referencia, referencia_ncr, referencia_guia, id_responsable, id_usuario, id_movimientoni)
        values (v_num, p_anio, p_mes, (select s.id_empresa from sucursal s where s.id_sucursal = p_id_sucursal), p_id_sucursal,
            p_id_proveedor, p_id_direccion, p_id_comprobante, p_serie, p_numero, p_fec_compra::timestamp,
            nullif(p_fec_ingalmacen, '')::timestamp, coalesce(nullif(p_fec_ingsistema, '')::timestamp, now()), p_id_moneda,
            p_id_tipocambio, coalesce(p_tipo_cambio, 1), coalesce(p_id_tipocompra, 1), coalesce(p_id_operacion, 1), p_id_igv,
            coalesce(nullif(p_id_estado, 0), 1), p_imp_bruto, p_valor_venta, p_imp_afecto, p_imp_exonerado, p_imp_dscto, p_porcent_dscto,
            p_imp_igv, coalesce(p_imp_isc, 0), p_imp_flete, p_imp_factor, p_peso, p_tasa_percepcion, p_imp_total,
            coalesce(p_dias_credito, 0), p_credito, p_actualiza_stock, p_actualizar_precios, p_mercaderia_transito,
            p_destinarventaconigv, p_aplica_dscto, coalesce(p_id_orden, 0), coalesce(p_id_sucursalorden, 0),
            coalesce(p_doc_referencia, ''), coalesce(p_referencia_ncr, ''), coalesce(p_referencia_guia, ''),
            p_id_responsable, p_id_usuario, coalesce(p_id_movimientoni, ''))
        returning compra.id__compra into v_id;
    end if;

    for r in select * from json_array_elements(p_detalle::json) loop
        continue when coalesce(r->>0, '') = '' or r->>26 = '3';
        insert into det_compra (id__compra, item, id_producto, descripcion, id_almacen, id_unimed, unidad, lote, fecha_vence,
            kilos, cantidad, porcent_igv, importe, valor_venta, dscto, porcent_dscto, total, igv, precio, flete, costo_final,
            id_inventario, id_estado, gestiona_lotes, gestiona_series)
        values (v_id, coalesce(nullif(r->>22, '')::integer, 1), r->>0, coalesce(r->>3, ''),
            coalesce(nullif(r->>19, '')::integer, nullif(r->>1, '')::integer, 1), nullif(r->>20, '')::integer,
            coalesce(r->>4, ''), coalesce(nullif(r->>2, ''), '-'),
            case when coalesce(r->>30, '') ~ '^\d{2}/\d{2}/\d{4}$' then to_date(r->>30, 'DD/MM/YYYY') end,
            fn_num(r->>5), fn_num(r->>6), fn_num(r->>7), fn_num(r->>9), fn_num(r->>10), fn_num(r->>11), fn_num(r->>18),
            fn_num(r->>12), fn_num(r->>14), fn_num(r->>15), fn_num(r->>16), fn_num(r->>17), nullif(r->>29, '')::integer,
            coalesce(nullif(r->>26, '')::integer, 1), coalesce((r->>35)::boolean, false), coalesce((r->>36)::boolean, false));
    end loop;

    for s in select * from json_array_elements(coalesce(p_series, '[]')::json) loop
        continue when coalesce(s->>1, '') = '';
        insert into serie_compra (id__compra, nro_serie, nro_chasis, anio_modelo, anio_fabricacion, id_producto, id_unimed,
            id_estado, id_almacen)
        values (v_id, s->>1, coalesce(s->>2, ''), coalesce(s->>3, ''), coalesce(s->>4, ''), s->>6,
            nullif(s->>7, '')::integer, coalesce(nullif(s->>8, '')::integer, 1), nullif(s->>9, '')::integer);
    end loop;

    delete from cuota_compra q where q.id__compra = v_id and not exists (select 1 from nc_cuota_compra a where a.id_cuota = q.id_cuota);
    if p_credito then
        for s in select * from json_array_elements(coalesce(p_cuotas, '[]')::json) loop
            continue when fn_num(s->>5) <= 0;
            insert into cuota_compra (id__compra, nro, letra, fecha_vence, capital, interes, monto)
            values (v_id, coalesce(nullif(s->>0, '')::integer, 1), coalesce(s->>1, ''),
                case when coalesce(s->>2, '') ~ '^\d{2}/\d{2}/\d{4}$' then to_date(s->>2, 'DD/MM/YYYY') else left(s->>2, 10)::date end,
                fn_num(s->>3), fn_num(s->>4), fn_num(s->>5));
        end loop;
    end if;

    if p_actualiza_stock and coalesce(nullif(p_id_estado, 0), 1) <> 3 then
        v_movimiento := fn_registrar_movimiento('COMPRA', v_id, true, p_id_sucursal, p_id_proveedor,
            coalesce(nullif(p_fec_ingalmacen, '')::timestamp, p_fec_compra::timestamp), p_id_comprobante, p_serie, p_numero,
            p_id_usuario, 'COMPRA ' || p_serie || '-' || p_numero);
        insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo, lote)
        select v_movimiento, d.item, d.id_producto, d.id_almacen, d.id_unimed, d.cantidad,
               case when d.cantidad = 0 then 0 else round(d.total / d.cantidad * (1 + d.flete), 4) end, d.lote
        from det_compra d where d.id__compra = v_id and d.id_estado <> 3;
        perform fn_aplicar_movimiento(v_movimiento);
    end if;
    if p_actualizar_precios then
        update producto_unidad pu set costo = d.costo_final, coste = d.costo_final from det_compra d
        where d.id__compra = v_id and pu.id_producto = d.id_producto and pu.id_unidadventa = coalesce(d.id_unimed, 1)
          and d.costo_final > 0;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Annuls a purchase or a supplier credit note: state 3, its stock movement reversed, a note's amounts
-- taken off the instalments. A purchase with credit notes in force is not annulled.
create or replace function fn_anular_compra(p_id__compra bigint, p_id_usuario text)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from compra where id__compra = p_id__compra) then
        return query select 'La compra no existe'::text; return;
    end if;
    if exists (select 1 from compra where id__compra = p_id__compra and id_estado = 3) then
        return query select 'La compra ya está anulada'::text; return;
    end if;
    if exists (select 1 from compra where id_compra_ref = p_id__compra and nota_credito and id_estado <> 3) then
        return query select 'La compra tiene notas de crédito vigentes; anúlelas primero'::text; return;
    end if;
    perform fn_anular_movimiento_origen('COMPRA', p_id__compra);
    perform fn_anular_movimiento_origen('NCPROVEEDOR', p_id__compra);
    update cuota_compra q set amortizado = q.amortizado - a.importe from nc_cuota_compra a
    where a.id__nota = p_id__compra and a.id_cuota = q.id_cuota;
    delete from nc_cuota_compra where id__nota = p_id__compra;
    update compra set id_estado = 3, fecha_anulacion = now() where id__compra = p_id__compra;
    return query select 'Ok'::text;
end $$;

-- Supplier credit note (new, or p_id to edit): a purchase-shaped document (nota_credito) that refers
-- to a purchase, takes the returned goods out of stock and pays down the purchase's instalments.
-- p_detalle: json [[id_producto, descripcion, id_almacen, cantidad, precio con IGV], ...];
-- p_cuotas: frmListCuotasAfectoNC's ModelS [[id_cuota, id__compra, id_sucursal, importe, estado, op]].
create or replace function fn_grabar_nota_credito_proveedor(p_id bigint, p_id_compra_ref bigint, p_id_sucursal integer,
    p_id_proveedor text, p_serie text, p_numero text, p_fecha text, p_motivo text, p_id_usuario text, p_detalle text,
    p_cuotas text)
returns table (mensaje text, id__compra bigint) language plpgsql as $$
declare
    v_id bigint; r json; v_total numeric := 0; v_aplicar numeric := 0; v_resto numeric; v_mov bigint; v_ref compra%rowtype;
    cu record; v_igv numeric := fn_igv();
begin
    select * into v_ref from compra where compra.id__compra = p_id_compra_ref and not compra.nota_credito;
    if not found then
        return query select 'Seleccione la compra que afecta la nota de crédito'::text, 0::bigint; return;
    end if;
    if v_ref.id_estado = 3 then
        return query select 'La compra está anulada'::text, 0::bigint; return;
    end if;
    if coalesce(trim(p_serie), '') = '' or coalesce(trim(p_numero), '') = '' or coalesce(trim(p_fecha), '') = '' then
        return query select 'Ingrese la serie, el número y la fecha de la nota de crédito'::text, 0::bigint; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Seleccione los productos de la nota de crédito'::text, 0::bigint; return;
    end if;
    if coalesce(p_id, 0) > 0 and exists (select 1 from compra c where c.id__compra = p_id and c.id_estado = 3) then
        return query select 'La nota de crédito está anulada'::text, 0::bigint; return;
    end if;
    for r in select * from json_array_elements(p_detalle::json) loop
        v_total := v_total + fn_num(r->>3) * fn_num(r->>4);
    end loop;
    if v_total <= 0 then
        return query select 'El importe de la nota de crédito debe ser mayor a cero'::text, 0::bigint; return;
    end if;
    if v_total + coalesce((select sum(c.imp_total) from compra c where c.id_compra_ref = p_id_compra_ref and c.nota_credito
                           and c.id_estado <> 3 and c.id__compra <> coalesce(p_id, 0)), 0) > v_ref.imp_total + 0.005 then
        return query select 'El importe de las notas de crédito excede el de la compra'::text, 0::bigint; return;
    end if;
    select coalesce(sum(fn_num(e->>3)), 0) into v_aplicar from json_array_elements(coalesce(p_cuotas, '[]')::json) e;
    if v_aplicar > v_total + 0.005 then
        return query select 'El importe aplicado a las cuotas excede el de la nota de crédito'::text, 0::bigint; return;
    end if;
    if coalesce(p_id, 0) > 0 then
        v_id := p_id;
        perform fn_anular_movimiento_origen('NCPROVEEDOR', v_id);
        update cuota_compra q set amortizado = q.amortizado - a.importe from nc_cuota_compra a
        where a.id__nota = v_id and a.id_cuota = q.id_cuota;
        delete from nc_cuota_compra where id__nota = v_id;
        delete from det_compra d where d.id__compra = v_id;
        update compra c set serie = p_serie, nro_doc_compra = p_numero, fec_compra = p_fecha::timestamp,
            imp_total = round(v_total, 2), valor_venta = round(v_total / (1 + v_igv / 100), 2),
            imp_igv = round(v_total - v_total / (1 + v_igv / 100), 2), motivo = coalesce(p_motivo, ''), id_usuario = p_id_usuario
        where c.id__compra = v_id;
    else
        insert into compra (id_compra, anio, id_mes, id_empresa, id_sucursal, id_proveedor, id_comprobante, serie, nro_doc_compra,
            fec_compra, id_moneda, tipo_cambio, imp_total, valor_venta, imp_igv, referencia_ncr, motivo, id_usuario, nota_credito,
            id_compra_ref, actualiza_stock)
        values (fn_correlativo_compra(extract(year from p_fecha::timestamp)::int, extract(month from p_fecha::timestamp)::int, p_id_sucursal),
            extract(year from p_fecha::timestamp)::int, extract(month from p_fecha::timestamp)::int, v_ref.id_empresa, p_id_sucursal,
            coalesce(nullif(p_id_proveedor, ''), v_ref.id_proveedor), 4, p_serie, p_numero, p_fecha::timestamp, v_ref.id_moneda,
            v_ref.tipo_cambio, round(v_total, 2), round(v_total / (1 + v_igv / 100), 2), round(v_total - v_total / (1 + v_igv / 100), 2),
            coalesce((select cp.descripcion_corta from comprobante cp where cp.id_comprobante = v_ref.id_comprobante), '')
                || ' ' || v_ref.serie || '-' || v_ref.nro_doc_compra,
            coalesce(p_motivo, ''), p_id_usuario, true, p_id_compra_ref, true)
        returning compra.id__compra into v_id;
    end if;
    insert into det_compra (id__compra, item, id_producto, descripcion, id_almacen, cantidad, precio, importe, total, igv, costo_final)
    select v_id, row_number() over (), e->>0, coalesce(e->>1, ''), coalesce(nullif(e->>2, '')::int, 1), fn_num(e->>3), fn_num(e->>4),
           fn_num(e->>3) * fn_num(e->>4), round(fn_num(e->>3) * fn_num(e->>4) / (1 + v_igv / 100), 4),
           round(fn_num(e->>3) * fn_num(e->>4) * (1 - 1 / (1 + v_igv / 100)), 4), round(fn_num(e->>4) / (1 + v_igv / 100), 4)
    from json_array_elements(p_detalle::json) e;
    v_mov := fn_registrar_movimiento('NCPROVEEDOR', v_id, false, p_id_sucursal, coalesce(nullif(p_id_proveedor, ''), v_ref.id_proveedor),
        p_fecha::timestamp, 4, p_serie, p_numero, p_id_usuario, 'DEVOLUCION A PROVEEDOR');
    insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, cantidad, costo)
    select v_mov, d.item, d.id_producto, d.id_almacen, d.cantidad, d.costo_final from det_compra d where d.id__compra = v_id;
    perform fn_aplicar_movimiento(v_mov);
    -- the applied amounts pay down the purchase's instalments, oldest first
    v_resto := v_aplicar;
    for cu in select * from cuota_compra c where c.id__compra = p_id_compra_ref and c.monto + c.mora - c.amortizado > 0
             order by c.fecha_vence, c.nro loop
        exit when v_resto <= 0;
        insert into nc_cuota_compra (id__nota, id_cuota, importe) values (v_id, cu.id_cuota, least(v_resto, cu.monto + cu.mora - cu.amortizado));
        update cuota_compra set amortizado = amortizado + least(v_resto, cu.monto + cu.mora - cu.amortizado) where id_cuota = cu.id_cuota;
        v_resto := v_resto - least(v_resto, cu.monto + cu.mora - cu.amortizado);
    end loop;
    return query select 'Ok'::text, v_id;
end $$;

-- Purchase order: header and lines (json [id_producto, id_almacen, cantidad, precio, dscto]).
create or replace function fn_grabar_orden_compra(p_id integer, p_id_proveedor text, p_fecha_entrega text, p_id_moneda integer,
    p_observacion text, p_id_sucursal integer, p_detalle text)
returns table (mensaje text, id_cotizaorden integer) language plpgsql as $$
declare v_id integer; v_total numeric;
begin
    if coalesce(trim(p_id_proveedor), '') = '' then
        return query select 'Seleccione el proveedor'::text, 0; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]')::json) = 0 then
        return query select 'Agregue productos a la orden'::text, 0; return;
    end if;
    select coalesce(sum(fn_num(e->>2) * fn_num(e->>3) - fn_num(e->>4)), 0) into v_total from json_array_elements(p_detalle::json) e;
    if coalesce(p_id, 0) > 0 then
        if exists (select 1 from orden_compra o where o.id_cotizaorden = p_id and o.id_estado <> 1) then
            return query select 'La orden de compra ya no está pendiente'::text, p_id; return;
        end if;
        v_id := p_id;
        update orden_compra set id_proveedor = p_id_proveedor, fecha_entrega = nullif(p_fecha_entrega, '')::date,
            id_moneda = coalesce(p_id_moneda, 1), observacion = coalesce(p_observacion, ''), importe = round(v_total, 2)
        where orden_compra.id_cotizaorden = v_id;
        delete from det_orden_compra d where d.id_cotizaorden = v_id;
    else
        insert into orden_compra (orden_compra, id_proveedor, fecha_entrega, id_moneda, observacion, id_sucursal, importe)
        values (lpad((select count(*) + 1 from orden_compra)::text, 7, '0'), p_id_proveedor, nullif(p_fecha_entrega, '')::date,
            coalesce(p_id_moneda, 1), coalesce(p_observacion, ''), coalesce(p_id_sucursal, 1), round(v_total, 2))
        returning orden_compra.id_cotizaorden into v_id;
    end if;
    insert into det_orden_compra (id_cotizaorden, item, id_producto, id_almacen, cantidad, precio, dscto)
    select v_id, row_number() over (), e->>0, coalesce(nullif(e->>1, '')::int, 1), fn_num(e->>2), fn_num(e->>3), fn_num(e->>4)
    from json_array_elements(p_detalle::json) e where coalesce(e->>0, '') <> '';
    return query select 'Ok'::text, v_id;
end $$;

create or replace function fn_estado_orden_compra(p_id integer, p_id_estado integer)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from estado_orden where id_estado = p_id_estado) then
        return query select 'Seleccione el estado'::text; return;
    end if;
    update orden_compra set id_estado = p_id_estado where id_cotizaorden = p_id;
    if not found then
        return query select 'La orden de compra no existe'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- Relates warehouse entry notes (the supplier's guides, p_movimientos: their ids separated by
-- commas) to a purchase; a note already related to another purchase is refused.
create or replace function fn_relacion_guia_compra(p_id__compra bigint, p_movimientos text)
returns table (mensaje text) language plpgsql as $$
declare v_ids bigint[];
begin
    if coalesce(trim(p_movimientos), '') = '' then
        return query select 'Seleccione las guías a relacionar'::text; return;
    end if;
    if not exists (select 1 from compra where id__compra = p_id__compra and id_estado <> 3) then
        return query select 'Seleccione la compra'::text; return;
    end if;
    v_ids := string_to_array(p_movimientos, ',')::bigint[];
    if exists (select 1 from movimiento_almacen m where m.id_movimiento = any (v_ids) and coalesce(m.id__compra, p_id__compra) <> p_id__compra) then
        return query select 'La guía ya está relacionada con otra compra'::text; return;
    end if;
    update movimiento_almacen set id__compra = null where id__compra = p_id__compra and not (id_movimiento = any (v_ids));
    update movimiento_almacen set id__compra = p_id__compra where id_movimiento = any (v_ids);
    update compra set id_movimientoni = p_movimientos where id__compra = p_id__compra;
    return query select 'Ok'::text;
end $$;

-- The purchase order prints with the purchases' template.
update config_series set plantilla = 'D:\Sistemas\Plantillas\Compras\OC.jasper' where id_comprobante = 14;

-- ---------------------------------------------------------------- menu
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
    (1001, 4, 'vista.gui.compras.frmListCompras', 1, 'Compras', 'text_page'),
    (1002, 4, 'vista.gui.compras.frmCompraDirecta', 2, 'Compra Directa', 'text_page'),
    (1003, 4, 'vista.gui.compras.listados.frmListComprasRapidas', 3, 'Compras Rápidas', 'text_page'),
    (1004, 4, 'vista.gui.compras.listados.frmListadoOrdenCompras', 4, 'Órdenes de Compra', 'text_page'),
    (1005, 4, 'vista.gui.compras.listados.frmLisNotaCreditoProveedores', 5, 'Notas de Crédito de Proveedores', 'text_page'),
    (1006, 4, 'vista.gui.compras.frmRelacionGuia_Compra', 6, 'Relacionar Guías con Compras', 'text_page'),
    (1007, 4, 'Reportes.compras.frmRegistrocompras', 7, 'Registro de Compras', 'text_page'),
    (1008, 4, 'Reportes.compras.frmFacturasCompra', 8, 'Facturas de Compra por Familia', 'text_page'),
    (1009, 4, 'Reportes.compras.frmHistorioPrecios', 9, 'Histórico de Precios de Compra', 'text_page')
    on conflict do nothing;
select fn_permiso_admin();
