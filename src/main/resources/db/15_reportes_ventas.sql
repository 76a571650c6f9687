-- Sales reports and statistics: the views and functions that the sales reports
-- (Reportes.ventas) and the daily statistics and sales goals (vista.gui.estadisticos) read, over
-- the sales documents of the sales module (facturacion and det_facturacion of 06_ventas.sql; 14
-- creates them when 06 is not loaded), plus the sales goals' tables.

-- The customers a seller visits on each weekday (the notes module, 09, makes it; this only stands
-- when 09 is not loaded), for the route sheet.
create table if not exists cliente_visita (
    id_cliente varchar(20) not null references persona,
    id_direccion bigint,
    id_vendedor varchar(20) not null references persona,
    id_diasemana integer not null,
    primary key (id_cliente, id_vendedor, id_diasemana)
);
insert into cliente_visita (id_cliente, id_direccion, id_vendedor, id_diasemana)
select c, (select min(d.id_direccion) from direccion d where d.id_persona = c), '00000004', dia
from (values ('00000002', 2), ('00000001', 4)) v(c, dia)
where exists (select 1 from persona where id_persona = '00000004') and exists (select 1 from persona where id_persona = c)
on conflict do nothing;

-- A text id that the screens cast to integer (id::integer in (...)): null when it is not a number.
create function fn_id_numerico(p text) returns text language sql immutable as $$
    select case when p ~ '^\s*[0-9]+\s*$' then p end;
$$;

-- ---------------------------------------------------------------------------------------------
-- The sales documents and their lines with what the reports show of them. Credit notes count
-- negative (signo); annulled documents keep their state (id_estado 3).
-- ---------------------------------------------------------------------------------------------
create view v_venta_documento as
select f.id_facturacion, f.id_sucursal, s.id_empresa, f.id_comprobante, coalesce(c.descripcion_corta, '')::varchar as tipo_documento,
       coalesce(c.codigo_sunat, '')::varchar as codigo_sunat, coalesce(c.descripcion, '')::varchar as comprobante, f.serie, f.numero,
       f.fecha_venta, f.fecha_venta::date as fecha, f.id_cliente,
       coalesce(nullif(f.doc_cliente, ''), p.documento, '')::varchar as doc_cliente,
       coalesce(nullif(f.nomape_cliente, ''), p.nombres, '')::varchar as cliente, coalesce(p.tipo_documento, '')::varchar as tipo_doc_identidad,
       coalesce(nullif(f.direccion_cliente, ''), d.direccion, p.direccion, '')::varchar as direccion, f.id_direccion,
       coalesce(u.distrito, '')::varchar as distrito, coalesce(d.zona, '')::varchar as zona, coalesce(d.sector, '')::varchar as sector,
       f.id_vendedor, coalesce(vp.nombres, '')::varchar as vendedor, coalesce(vp.documento, '')::varchar as doc_vendedor,
       f.id_moneda, coalesce(m.descripcion, '')::varchar as moneda, f.id_tipoventa, coalesce(tv.descripcion_larga, '')::varchar as tipo_venta,
       case when c.descripcion_corta = 'NCR' then -1 else 1 end as signo,
       f.imp_bruto, f.imp_dscto, f.valor_venta, f.imp_igv, f.imp_total, f.imp_percepcion, f.imp_icbper, f.imp_neto,
       coalesce(f.glosa, '')::text as glosa, coalesce(f.id_usuario, '')::varchar as id_usuario, f.id_estado, e.descripcion as estado
from facturacion f join sucursal s on s.id_sucursal = f.id_sucursal
join estado e on e.id_estado = f.id_estado
left join comprobante c on c.id_comprobante = f.id_comprobante
left join persona p on p.id_persona = f.id_cliente
left join persona vp on vp.id_persona = f.id_vendedor
left join moneda m on m.id_moneda = f.id_moneda
left join tipo_venta tv on tv.id_tipoventa = f.id_tipoventa
left join lateral (select * from V_DIRECCION x where x.id_persona = f.id_cliente
                   order by x.id_direccion = f.id_direccion desc, x.principal desc, x.id_direccion limit 1) d on true
left join v_ubigeo u on u.id_ubigeo = coalesce(nullif(d.id_ubigeo, ''), p.id_ubigeo);

create view v_venta_linea as
select v.*, l.item, l.id_producto, coalesce(pr.codigo, l.id_producto)::varchar as codigo,
       coalesce(nullif(l.descripcion, ''), pr.nombre_largo, '')::varchar as producto, l.id_unidad,
       coalesce(un.desc_corta, '')::varchar as unidad, l.id_almacen, l.cantidad, l.precio, l.subtotal, l.imp_igv as igv_linea,
       l.imp_dscto as dscto_linea, l.total, coalesce(pr.id_familia, '')::varchar as id_familia,
       coalesce(fa.descripcion_larga, '')::varchar as familia, coalesce(gr.descripcion_larga, '')::varchar as grupo,
       coalesce(pr.id_marca, '')::varchar as id_marca, coalesce(ma.descripcion_larga, '')::varchar as marca
from v_venta_documento v
join det_facturacion l on l.id_facturacion = v.id_facturacion and l.id_sucursal = v.id_sucursal
left join producto pr on pr.id_producto = l.id_producto
left join unidad un on un.id_unidadventa = l.id_unidad
left join familia fa on fa.id_familia = pr.id_familia
left join grupo gr on gr.id_grupo = fa.id_grupo
left join marca ma on ma.id_marca = pr.id_marca;

-- ---------------------------------------------------------------------------------------------
-- Sales register (frmRegistroventas): one row per document, annulled ones with zero amounts;
-- columns in the order its grid and its export read them.
-- ---------------------------------------------------------------------------------------------
create view v_registroventas as
select v.fecha as fecha_emision,                                                                    -- 0
       v.codigo_sunat as tipo_comprobante, v.tipo_documento, v.serie as nro_serie, v.numero as nro_comprobante, -- 1..4
       v.tipo_doc_identidad, v.doc_cliente, v.cliente,                                              -- 5..7
       (case when v.id_estado = 3 or v.imp_igv <> 0 then 0 else v.signo * (v.imp_total - v.imp_percepcion) end)::numeric(14,2) as valor_inafecto, -- 8
       (case when v.id_estado = 3 or v.imp_igv = 0 then 0 else v.signo * (v.imp_total - v.imp_igv - v.imp_percepcion) end)::numeric(14,2) as valor_afecto, -- 9
       (case when v.id_estado = 3 then 0 else v.signo * v.imp_igv end)::numeric(14,2) as igv,      -- 10
       v.imp_bruto, v.imp_dscto, v.valor_venta, v.imp_icbper, v.imp_neto,                           -- 11..15
       v.direccion, v.id_facturacion, v.id_comprobante,                                            -- 16..18
       (case when v.id_estado = 3 or v.imp_igv = 0 then 0 else v.signo * (v.imp_total - v.imp_igv - v.imp_percepcion) end)::numeric(14,2) as base_imponible, -- 19
       (case when v.id_estado = 3 then 0 else v.signo * v.imp_igv end)::numeric(14,2) as imp_igv,  -- 20
       v.moneda, v.tipo_venta, v.vendedor, v.id_cliente, v.id_moneda, v.id_tipoventa,               -- 21..26
       0::numeric as tipo_cambio, v.glosa, v.id_usuario, v.id_estado, v.estado,                     -- 27..31
       (case when v.id_estado = 3 then 0 else v.signo * v.imp_percepcion end)::numeric(14,2) as percepcion, -- 32
       (case when v.id_estado = 3 then 0 else v.signo * v.imp_total end)::numeric(14,2) as total,  -- 33
       v.fecha_venta, to_char(v.fecha, 'DD/MM/YYYY') as fecha,                                     -- 34, 35
       ''::text as ref_tipo, ''::text as ref_serie, ''::text as ref_numero, ''::text as ref_fecha,  -- 36..39
       v.id_sucursal, v.id_empresa                                                                  -- 40, 41
from v_venta_documento v
where v.tipo_documento in ('FAC', 'BVT', 'TCK', 'NCR', 'NDB');

create view v_registroventas_grid as select * from v_registroventas order by fecha_emision, tipo_documento, nro_serie, nro_comprobante;
create view v_registroventas_r as select * from v_registroventas order by fecha_emision, tipo_documento, nro_serie, nro_comprobante;

-- The electronic sales book (14.1) and its simplified form (14.2): one text line per document.
create view v__registroventas__ple as
select concat_ws('|', to_char(r.fecha_emision, 'YYYYMM') || '00', r.id_facturacion,
           'M' || lpad(row_number() over (partition by to_char(r.fecha_emision, 'YYYYMM') order by r.fecha_emision, r.nro_serie, r.nro_comprobante)::text, 4, '0'),
           to_char(r.fecha_emision, 'DD/MM/YYYY'), '', r.tipo_comprobante, r.nro_serie, r.nro_comprobante, '', r.tipo_doc_identidad,
           r.doc_cliente, r.cliente, '0.00', to_char(r.base_imponible, 'FM9999999990.00'), '0.00', to_char(r.imp_igv, 'FM9999999990.00'),
           '0.00', to_char(r.valor_inafecto, 'FM9999999990.00'), '0.00', '0.00', '0.00', '0.00', '0.00', to_char(r.total, 'FM9999999990.00'),
           'PEN', '1.000', r.ref_fecha, r.ref_tipo, r.ref_serie, r.ref_numero, '', '', '', case when r.id_estado = 3 then '2' else '1' end, '') as linea,
       r.id_empresa, r.id_sucursal, r.fecha_emision
from v_registroventas r;

create view v__registroventas__simplificado__ple as
select concat_ws('|', to_char(r.fecha_emision, 'YYYYMM') || '00', r.id_facturacion,
           'M' || lpad(row_number() over (partition by to_char(r.fecha_emision, 'YYYYMM') order by r.fecha_emision, r.nro_serie, r.nro_comprobante)::text, 4, '0'),
           to_char(r.fecha_emision, 'DD/MM/YYYY'), '', r.tipo_comprobante, r.nro_serie, r.nro_comprobante, '', r.tipo_doc_identidad,
           r.doc_cliente, r.cliente, to_char(r.base_imponible, 'FM9999999990.00'), to_char(r.imp_igv, 'FM9999999990.00'), '0.00',
           to_char(r.total, 'FM9999999990.00'), 'PEN', '1.000', r.ref_fecha, r.ref_tipo, r.ref_serie, r.ref_numero, '',
           case when r.id_estado = 3 then '2' else '1' end, '') as linea,
       r.id_empresa, r.id_sucursal, r.fecha_emision
from v_registroventas r;

-- ---------------------------------------------------------------------------------------------
-- Sales by product, customer, seller and family: one row per line of a sale.
-- ---------------------------------------------------------------------------------------------
create view v_ventasxproducto as
select l.id_facturacion, l.id_sucursal, l.id_comprobante, l.serie, l.numero, l.id_cliente,          -- 0..5
       l.doc_cliente, l.cliente, l.direccion, to_char(l.fecha, 'DD/MM/YYYY') as fecha,              -- 6..9
       (l.tipo_documento || ' ' || l.serie || '-' || l.numero)::varchar as documento,                -- 10
       l.id_producto, l.item, l.id_unidad as id_unimedventa, (l.signo * l.cantidad)::numeric(14,4) as cantidad, l.precio, -- 11..15
       l.producto, (l.signo * l.total)::numeric(14,2) as total, l.unidad, l.moneda, l.id_moneda,     -- 16..20
       l.id_tipoventa, fn_id_numerico(l.id_vendedor) as id_vendedor, l.id_almacen, l.estado, l.id_estado, -- 21..25
       l.id_empresa, fn_id_numerico(l.id_familia) as id_familia, fn_id_numerico(l.id_marca) as id_marca, l.marca, -- 26..29
       l.signo, l.subtotal, l.igv_linea, l.dscto_linea, l.tipo_documento, l.familia, l.grupo,        -- 30..36
       l.codigo_sunat, (l.serie || '-' || l.numero)::varchar as nro_documento, l.tipo_venta, l.distrito, -- 37..40
       l.fecha_venta::date as fecha_venta, l.vendedor, l.codigo, l.zona, l.sector, l.fecha as fecha_doc, l.id_vendedor as vendedor_id -- 41..47
from v_venta_linea l;

create view v_ventasxproducto_r as select * from v_ventasxproducto order by familia, producto, fecha_venta, documento, item;

-- The documents of the sellers (detailed report of frmVentasXvendedor).
create view v_ventasxvendedor as
select v.id_vendedor, v.vendedor, v.doc_vendedor, v.fecha_venta, to_char(v.fecha, 'DD/MM/YYYY') as fecha,
       (v.tipo_documento || ' ' || v.serie || '-' || v.numero)::varchar as documento, v.doc_cliente, v.cliente, v.tipo_venta, v.moneda,
       (v.signo * v.valor_venta)::numeric(14,2) as valor_venta, (v.signo * v.imp_igv)::numeric(14,2) as imp_igv,
       (v.signo * v.imp_total)::numeric(14,2) as imp_total, v.id_empresa, v.id_sucursal, v.id_estado
from v_venta_documento v where v.id_estado <> 3
order by v.vendedor, v.fecha_venta;

-- The documents of the sellers with what has been paid of them (summary export of frmVentasXvendedor).
create view v_ventas_x_vendedor_resumido as
select v.id_facturacion, v.tipo_venta, v.doc_cliente, v.cliente, v.direccion, v.id_cliente, v.id_sucursal,  -- 0..6
       v.distrito, v.zona, v.sector, fn_id_numerico(v.id_vendedor) as id_vendedor, v.doc_vendedor, v.vendedor, -- 7..12
       v.tipo_documento, v.serie, v.numero, v.fecha as fecha_giro, v.id_comprobante, v.moneda,     -- 13..18
       (v.signo * v.imp_total)::numeric(14,2) as imp_venta, v.id_empresa, v.id_estado,             -- 19..21
       (v.signo * case when v.id_tipoventa = 2 then coalesce(p.pagado, 0) else v.imp_total end)::numeric(14,2) as imp_pagos, -- 22
       (v.signo * case when v.id_tipoventa = 2 then v.imp_total - coalesce(p.pagado, 0) else 0 end)::numeric(14,2) as imp_saldo -- 23
from v_venta_documento v
left join lateral (select sum(fp.importe) as pagado from facturacion_pago fp
                   where fp.id_facturacion = v.id_facturacion and fp.id_sucursal = v.id_sucursal) p on true
where v.id_estado <> 3;

-- Sales of one seller and product per day (frmVentas__X__Producto__x__Vendedor): 0 document type,
-- 1 series, 2 number, 3 date, 4 customer id document, 5 customer, 6 product code, 7 product,
-- 8 quantity, 9 price, 10 total, 11 state, 12 and 13 the day (the grid groups by 13).
create view V__VENTAS_X_VENDEDOR_X_PRODUCTO as
select l.tipo_documento, l.serie as nro_serie, l.numero as nro_comprobante, to_char(l.fecha, 'DD/MM/YYYY') as fecha,
       l.doc_cliente, l.cliente, l.codigo, l.producto, (l.signo * l.cantidad)::numeric(14,4) as cantidad, l.precio,
       (l.signo * l.total)::numeric(14,2) as total, l.id_estado, to_char(l.fecha, 'DD/MM/YYYY') as dia, to_char(l.fecha, 'DD/MM/YYYY') as fecha_grupo,
       l.fecha as fecha_emision, l.id_empresa, l.id_sucursal, fn_id_numerico(l.id_vendedor) as id_vendedor, l.vendedor, l.id_producto
from v_venta_linea l where l.id_estado <> 3
order by l.fecha, l.serie, l.numero, l.item;

-- ---------------------------------------------------------------------------------------------
-- Price lists (frmListaPrecios, frmListaPreciosxMarca): each product with the prices of its
-- default unit in the default list.
-- ---------------------------------------------------------------------------------------------
create view V_PRECIOSPRODUCTO as
select p.codigo, p.nombre_largo as producto, p.id_producto, f.descripcion_larga as familia, m.descripcion_larga as marca,  -- 0..4
       coalesce(u.desc_corta, '') as unidad, coalesce(l.nombre, '') as lista,                                         -- 5, 6
       coalesce(pu.precio1, 0) as precio1, coalesce(pu.precio2, 0) as precio2, coalesce(pu.precio3, 0) as precio3,    -- 7..9
       coalesce(pu.precio4, 0) as precio4, coalesce(pu.precio5, 0) as precio5, coalesce(pu.val_unidad, 1) as val_unidad, -- 10..12
       coalesce(pu.coste, 0) as costo, fn_id_numerico(p.id_familia) as id_familia, fn_id_numerico(p.id_marca) as id_marca, -- 13..15
       p.id_empresa, p.id_estado
from producto p join familia f on f.id_familia = p.id_familia join marca m on m.id_marca = p.id_marca
left join lateral (select x.* from producto_unidad x join lista_precio lp on lp.id_listaprecio = x.id_lista
                   where x.id_producto = p.id_producto and x.id_estado = 1
                   order by lp.predeterminado desc, x.predeterminado desc, x.id_lista, x.id_unidadventa limit 1) pu on true
left join unidad u on u.id_unidadventa = pu.id_unidadventa
left join lista_precio l on l.id_listaprecio = pu.id_lista
where p.id_estado = 1;

create view V_PRECIOSPRODUCTO_r as select * from V_PRECIOSPRODUCTO order by familia, marca, producto;

-- ---------------------------------------------------------------------------------------------
-- Daily report (frmReportaDiario): the day's sales lines by seller, and the quantities by family.
-- ---------------------------------------------------------------------------------------------
-- 0 customer, 1 customer's condition, 2 quantity, 3 product, 4 price, 5 document total, 6 sale
-- type, 7 seller, 8 date, 9 document.
create function fn_ventas_diarias_vendedor(p_fecha text, p_id_empresa integer)
returns table(cliente varchar, condicion varchar, cantidad numeric, producto varchar, precio numeric, total numeric, tipo_venta varchar,
    vendedor varchar, fecha text, documento text) language sql stable as $$
    select l.cliente, case when l.id_tipoventa = 2 then 'CREDITO' else 'CONTADO' end::varchar, l.cantidad, l.producto, l.precio,
           l.imp_total, l.tipo_venta, coalesce(nullif(l.vendedor, ''), 'SIN VENDEDOR')::varchar, to_char(l.fecha, 'DD/MM/YYYY'),
           l.tipo_documento || ' ' || l.serie || '-' || l.numero
    from v_venta_linea l
    where l.fecha = fn_fecha_texto(p_fecha) and l.id_estado <> 3 and l.signo = 1 and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
    order by 8, l.cliente, l.fecha_venta, l.item;
$$;

-- 0 seller, 1 quantity, 2 family.
create function fn_ventas_diarias_familia(p_fecha text, p_id_empresa integer)
returns table(vendedor varchar, cantidad numeric, familia varchar) language sql stable as $$
    select coalesce(nullif(l.vendedor, ''), 'SIN VENDEDOR')::varchar, sum(l.cantidad), l.familia
    from v_venta_linea l
    where l.fecha = fn_fecha_texto(p_fecha) and l.id_estado <> 3 and l.signo = 1 and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
    group by 1, 3 order by 1, 3;
$$;

-- 0 quantity, 1 family, 2 product.
create function fn_ventas_diarias_familia_producto(p_fecha text, p_id_empresa integer)
returns table(cantidad numeric, familia varchar, producto varchar) language sql stable as $$
    select sum(l.cantidad), l.familia, l.producto
    from v_venta_linea l
    where l.fecha = fn_fecha_texto(p_fecha) and l.id_estado <> 3 and l.signo = 1 and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
    group by 2, 3 order by 2, 3;
$$;

-- 0 quantity, 1 family, 2 sale type.
create function fn_ventas_diarias_familia_tv(p_fecha text, p_id_empresa integer)
returns table(cantidad numeric, familia varchar, tipo_venta varchar) language sql stable as $$
    select sum(l.cantidad), l.familia, l.tipo_venta
    from v_venta_linea l
    where l.fecha = fn_fecha_texto(p_fecha) and l.id_estado <> 3 and l.signo = 1 and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
    group by 2, 3 order by 2, 3;
$$;

-- ---------------------------------------------------------------------------------------------
-- Ranking of products by amount sold between two dates: 0 place, 1 code, 2 product, 3 unit,
-- 4 family, 5 amount, 6 quantity.
-- ---------------------------------------------------------------------------------------------
create function fn_ranking_ventas_producto(p_desde text, p_hasta text, p_id_empresa integer)
returns table(puesto bigint, codigo varchar, producto varchar, unidad varchar, familia varchar, importe numeric, cantidad numeric)
language sql stable as $$
    select row_number() over (order by sum(l.signo * l.total) desc), l.codigo, min(l.producto)::varchar, min(l.unidad)::varchar,
           min(l.familia)::varchar, sum(l.signo * l.total), sum(l.signo * l.cantidad)
    from v_venta_linea l
    where l.id_estado <> 3 and l.fecha between fn_fecha_texto(p_desde) and fn_fecha_texto(p_hasta)
      and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
    group by l.codigo order by 1;
$$;

-- ---------------------------------------------------------------------------------------------
-- Route sheet: the customers that each seller visits, by weekday (frmClientes__X__Vendedor__FV).
-- ---------------------------------------------------------------------------------------------
create view V__CLIENTES__X__VENDEDOR_R as
select cv.id_vendedor, v.nombres as vendedor, coalesce(ds.descripcion, '') as dia, cv.id_diasemana, c.documento as doc_persona,
       c.nombres as cliente, coalesce(d.direccion, c.direccion, '') as direccion, coalesce(z.zona, '') as zona, coalesce(se.sector, '') as sector,
       coalesce(c.telefono, '') as telefono, cv.id_cliente,
       coalesce((select sum(f.imp_total) from facturacion f where f.id_cliente = cv.id_cliente and f.id_tipoventa = 2 and f.id_estado <> 3), 0) as saldo
from cliente_visita cv join persona c on c.id_persona = cv.id_cliente join persona v on v.id_persona = cv.id_vendedor
left join dia_semana ds on ds.id_diasemana = cv.id_diasemana
left join direccion d on d.id_direccion = cv.id_direccion
left join sector se on se.id_sector = d.id_sector
left join zona z on z.id_zona = se.id_zona
order by cv.id_diasemana, zona, cliente;

-- ---------------------------------------------------------------------------------------------
-- Sales by supplier: the lines of the products that each supplier has sold us.
-- ---------------------------------------------------------------------------------------------
create view v_ventas_x_proveedor as
select pp.id_proveedor, coalesce(pv.nombres, '') as proveedor, coalesce(pv.documento, '') as doc_proveedor, l.fecha_venta as fecha,
       to_char(l.fecha, 'DD/MM/YYYY') as fecha_doc, (l.tipo_documento || ' ' || l.serie || '-' || l.numero)::varchar as documento,
       l.cliente, l.codigo, l.producto, l.unidad, (l.signo * l.cantidad)::numeric(14,4) as cantidad, l.precio,
       (l.signo * l.total)::numeric(14,2) as total, l.id_empresa, l.id_sucursal
from v_venta_linea l
join (select distinct c.id_proveedor, d.id_producto from compra c join det_compra d on d.id__compra = c.id__compra where c.id_estado <> 3) pp
  on pp.id_producto = l.id_producto
left join persona pv on pv.id_persona = pp.id_proveedor
where l.id_estado <> 3
order by proveedor, l.fecha_venta;

-- ---------------------------------------------------------------------------------------------
-- Sales by customer (frmVentasPorcliente): mode 1-4 a row per customer, 5-8 per document,
-- 9-12 per line, 0 per customer and product; 2, 4, 6, 8, 10 and 12 one customer; 3, 4, 7, 8, 11,
-- 12 and 0 between the dates.
-- ---------------------------------------------------------------------------------------------
create function fn_ventas_por_cliente(p_modo text, p_desde text, p_hasta text, p_id_cliente text, p_id_empresa integer)
returns table(doc_cliente varchar, cliente varchar, documento varchar, fecha text, producto varchar, cantidad numeric, precio numeric,
    valor_venta numeric, imp_igv numeric, imp_total numeric) language plpgsql stable as $$
declare
    v_fechas boolean := p_modo in ('3', '4', '7', '8', '11', '12', '0');
    v_uno boolean := p_modo in ('2', '4', '6', '8', '10', '12');
    v_desde date := fn_fecha_texto(p_desde);
    v_hasta date := fn_fecha_texto(p_hasta);
begin
    if p_modo in ('1', '2', '3', '4') then
        return query select v.doc_cliente, v.cliente, null::varchar, null::text, null::varchar, null::numeric, null::numeric,
               sum(v.signo * v.valor_venta), sum(v.signo * v.imp_igv), sum(v.signo * v.imp_total)
        from v_venta_documento v
        where v.id_estado <> 3 and v.id_empresa = coalesce(p_id_empresa, v.id_empresa)
          and (not v_fechas or v.fecha between v_desde and v_hasta) and (not v_uno or v.id_cliente = p_id_cliente)
        group by v.doc_cliente, v.cliente order by v.cliente;
    elsif p_modo in ('5', '6', '7', '8') then
        return query select v.doc_cliente, v.cliente, (v.tipo_documento || ' ' || v.serie || '-' || v.numero)::varchar,
               to_char(v.fecha, 'DD/MM/YYYY'), null::varchar, null::numeric, null::numeric,
               v.signo * v.valor_venta, v.signo * v.imp_igv, v.signo * v.imp_total
        from v_venta_documento v
        where v.id_estado <> 3 and v.id_empresa = coalesce(p_id_empresa, v.id_empresa)
          and (not v_fechas or v.fecha between v_desde and v_hasta) and (not v_uno or v.id_cliente = p_id_cliente)
        order by v.cliente, v.fecha_venta;
    elsif p_modo in ('9', '10', '11', '12') then
        return query select l.doc_cliente, l.cliente, (l.tipo_documento || ' ' || l.serie || '-' || l.numero)::varchar,
               to_char(l.fecha, 'DD/MM/YYYY'), l.producto, l.signo * l.cantidad, l.precio, l.signo * l.subtotal, l.signo * l.igv_linea,
               l.signo * l.total
        from v_venta_linea l
        where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
          and (not v_fechas or l.fecha between v_desde and v_hasta) and (not v_uno or l.id_cliente = p_id_cliente)
        order by l.cliente, l.fecha_venta, l.item;
    else
        return query select l.doc_cliente, l.cliente, null::varchar, null::text, l.producto, sum(l.signo * l.cantidad), null::numeric,
               sum(l.signo * l.subtotal), sum(l.signo * l.igv_linea), sum(l.signo * l.total)
        from v_venta_linea l
        where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, l.id_empresa)
          and (not v_fechas or l.fecha between v_desde and v_hasta) and (coalesce(p_id_cliente, '') = '' or l.id_cliente = p_id_cliente)
        group by l.doc_cliente, l.cliente, l.producto order by l.cliente, l.producto;
    end if;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Sellers: documents and customers per seller, and quantities per seller and product.
-- ---------------------------------------------------------------------------------------------
-- 0 branch, 1 seller, 2 branch name, 3 seller name, 4 invoices, 5 receipts, 6 credit notes,
-- 7 debit notes, 8 others, 9 documents, 10 customers, 11 value, 12 IGV, 13 total, 14 % of the total.
create function fn_estadistica_desempenio_vendedor(p_desde text, p_hasta text)
returns table(id_sucursal integer, id_vendedor varchar, sucursal varchar, vendedor varchar, facturas bigint, boletas bigint, nota_credito bigint,
    nota_debito bigint, otros bigint, total_documentos bigint, num_clientes bigint, valor_venta numeric, imp_igv numeric, imp_total numeric,
    porcent numeric) language sql stable as $$
    with d as (
        select v.id_sucursal, coalesce(v.id_vendedor, '')::varchar as id_vendedor, s.nombre::varchar as sucursal,
               coalesce(nullif(v.vendedor, ''), 'SIN VENDEDOR')::varchar as vendedor, v.tipo_documento, v.id_cliente,
               v.signo * v.valor_venta as valor_venta, v.signo * v.imp_igv as imp_igv, v.signo * v.imp_total as imp_total
        from v_venta_documento v join sucursal s on s.id_sucursal = v.id_sucursal
        where v.id_estado <> 3 and v.fecha between fn_fecha_texto(p_desde) and fn_fecha_texto(p_hasta))
    select d.id_sucursal, d.id_vendedor, d.sucursal, d.vendedor,
           count(*) filter (where d.tipo_documento = 'FAC'), count(*) filter (where d.tipo_documento = 'BVT'),
           count(*) filter (where d.tipo_documento = 'NCR'), count(*) filter (where d.tipo_documento = 'NDB'),
           count(*) filter (where d.tipo_documento not in ('FAC', 'BVT', 'NCR', 'NDB')), count(*), count(distinct d.id_cliente),
           sum(d.valor_venta), sum(d.imp_igv), sum(d.imp_total),
           round(100 * sum(d.imp_total) / nullif(sum(sum(d.imp_total)) over (), 0), 2)
    from d group by d.id_sucursal, d.id_vendedor, d.sucursal, d.vendedor order by d.sucursal, 14 desc;
$$;

-- 0 seller, 1 seller name, 2 family, 3 family name, 4 code, 5 product, 6 unit, 7 quantity,
-- 8 amount, 9 coverage (customers that bought it).
create function fn_ventas_vendedor_resumen(p_desde text, p_hasta text)
returns table(vendedor_id varchar, vendedor varchar, familia_id varchar, familia varchar, codigo varchar, producto varchar, unidad varchar,
    cantidad numeric, importe numeric, covertura bigint) language sql stable as $$
    select fn_id_numerico(l.id_vendedor)::varchar, coalesce(nullif(l.vendedor, ''), 'SIN VENDEDOR')::varchar, fn_id_numerico(l.id_familia)::varchar,
           l.familia, l.codigo, min(l.producto)::varchar, min(l.unidad)::varchar, sum(l.signo * l.cantidad), sum(l.signo * l.total),
           count(distinct l.id_cliente)
    from v_venta_linea l
    where l.id_estado <> 3 and l.fecha between fn_fecha_texto(p_desde) and fn_fecha_texto(p_hasta)
    group by l.id_vendedor, l.vendedor, l.id_familia, l.familia, l.codigo order by 2, 4, 6;
$$;

-- Quantities sold per product and day of a month (frmVentasDiariasPorPrducto): 0 product, 1 unit,
-- 2 month, 3 year, 4 branch, 5..35 days 1 to 31, 36 total. op 1: every branch, 2: the branch.
create function fn_cantidad_ventas_diarias_productos(p_op integer, p_anio integer, p_mes integer, p_id_sucursal integer)
returns table(producto varchar, unidad varchar, mes varchar, anio integer, id_sucursal integer, d1 numeric, d2 numeric, d3 numeric, d4 numeric, d5 numeric, d6 numeric, d7 numeric, d8 numeric, d9 numeric, d10 numeric, d11 numeric, d12 numeric, d13 numeric, d14 numeric, d15 numeric, d16 numeric, d17 numeric, d18 numeric, d19 numeric, d20 numeric, d21 numeric, d22 numeric, d23 numeric, d24 numeric, d25 numeric, d26 numeric, d27 numeric, d28 numeric, d29 numeric, d30 numeric, d31 numeric, total numeric)
language sql stable as $$
    select l.producto, l.unidad, m.descripcion::varchar, p_anio, case when p_op = 2 then p_id_sucursal end,
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 1), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 2), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 3), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 4), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 5), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 6), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 7), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 8), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 9), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 10), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 11), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 12), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 13), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 14), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 15), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 16), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 17), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 18), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 19), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 20), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 21), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 22), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 23), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 24), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 25), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 26), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 27), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 28), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 29), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 30), 0),
           coalesce(sum(l.signo * l.cantidad) filter (where extract(day from l.fecha) = 31), 0),
           sum(l.signo * l.cantidad)
    from v_venta_linea l left join mes m on m.id_mes = p_mes
    where l.id_estado <> 3 and extract(year from l.fecha) = p_anio and extract(month from l.fecha) = p_mes
      and (p_op <> 2 or l.id_sucursal = p_id_sucursal)
    group by l.producto, l.unidad, m.descripcion order by l.producto;
$$;

-- ---------------------------------------------------------------------------------------------
-- Daily statistics of a month (vista.gui.estadisticos): a row per seller (or product), one
-- column per day and the total. tipo: VENTAS amount, DOCUMENTOS number of sales, CLIENTES
-- customers, CANTIDAD quantities and IMPORTE amounts per product (of one seller, or all when
-- p_id_vendedor is null).
-- ---------------------------------------------------------------------------------------------
create function fn_estadistica_diaria(p_tipo text, p_anio integer, p_mes integer, p_id_empresa integer, p_id_vendedor text)
returns table(nombre varchar, d1 numeric, d2 numeric, d3 numeric, d4 numeric, d5 numeric, d6 numeric, d7 numeric, d8 numeric, d9 numeric, d10 numeric, d11 numeric, d12 numeric, d13 numeric, d14 numeric, d15 numeric, d16 numeric, d17 numeric, d18 numeric, d19 numeric, d20 numeric, d21 numeric, d22 numeric, d23 numeric, d24 numeric, d25 numeric, d26 numeric, d27 numeric, d28 numeric, d29 numeric, d30 numeric, d31 numeric, total numeric) language plpgsql stable as $$
begin
    if p_tipo in ('VENTAS', 'DOCUMENTOS') then
        return query
        with v as (select coalesce(nullif(x.vendedor, ''), 'SIN VENDEDOR')::varchar as nombre, x.fecha, x.id_facturacion, x.id_cliente, x.signo,
                          case when p_tipo = 'VENTAS' then x.signo * x.imp_total else 0 end as importe
                   from v_venta_documento x
                   where x.id_estado <> 3 and extract(year from x.fecha) = p_anio and extract(month from x.fecha) = p_mes
                     and x.id_empresa = coalesce(p_id_empresa, x.id_empresa)
                     and (p_tipo = 'VENTAS' or x.signo = 1))
        select v.nombre,
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 1), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 2), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 3), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 4), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 5), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 6), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 7), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 8), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 9), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 10), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 11), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 12), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 13), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 14), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 15), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 16), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 17), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 18), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 19), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 20), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 21), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 22), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 23), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 24), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 25), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 26), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 27), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 28), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 29), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 30), 0),
           coalesce(sum(case when p_tipo = 'VENTAS' then v.importe else 1 end) filter (where extract(day from v.fecha) = 31), 0),
           case when p_tipo = 'VENTAS' then sum(v.importe) else count(*)::numeric end
        from v group by v.nombre order by v.nombre;
    elsif p_tipo = 'CLIENTES' then
            return query
            with v as (select coalesce(nullif(x.vendedor, ''), 'SIN VENDEDOR')::varchar as nombre, x.fecha, x.id_cliente
                       from v_venta_documento x
                       where x.id_estado <> 3 and x.signo = 1 and extract(year from x.fecha) = p_anio and extract(month from x.fecha) = p_mes
                         and x.id_empresa = coalesce(p_id_empresa, x.id_empresa))
            select v.nombre,
               (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 1))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 2))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 3))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 4))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 5))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 6))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 7))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 8))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 9))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 10))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 11))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 12))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 13))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 14))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 15))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 16))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 17))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 18))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 19))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 20))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 21))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 22))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 23))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 24))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 25))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 26))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 27))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 28))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 29))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 30))::numeric,
           (count(distinct v.id_cliente) filter (where extract(day from v.fecha) = 31))::numeric,
               (count(distinct v.id_cliente))::numeric
            from v group by v.nombre order by v.nombre;
    else
        return query
        with v as (select x.producto as nombre, x.fecha, case when p_tipo = 'CANTIDAD' then x.signo * x.cantidad else x.signo * x.total end as valor
                   from v_venta_linea x
                   where x.id_estado <> 3 and extract(year from x.fecha) = p_anio and extract(month from x.fecha) = p_mes
                     and x.id_empresa = coalesce(p_id_empresa, x.id_empresa)
                     and (nullif(p_id_vendedor, '') is null or x.id_vendedor = p_id_vendedor))
        select v.nombre,
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 1), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 2), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 3), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 4), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 5), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 6), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 7), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 8), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 9), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 10), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 11), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 12), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 13), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 14), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 15), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 16), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 17), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 18), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 19), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 20), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 21), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 22), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 23), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 24), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 25), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 26), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 27), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 28), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 29), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 30), 0),
           coalesce(sum(v.valor) filter (where extract(day from v.fecha) = 31), 0),
           sum(v.valor)
        from v group by v.nombre order by v.nombre;
    end if;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Sales goals of a month (frmMetasVentas): per seller and per family, and a seller's goal split
-- by family (frmListMetaFamiliaVendedor); their progress against the month's sales
-- (frmEstadisticoMetasVentas).
-- ---------------------------------------------------------------------------------------------
create table metaventa (
    id_metaventa bigserial primary key,
    anio integer not null,
    id_mes integer not null,
    familia boolean not null default false,
    proveedor boolean not null default false,
    item boolean not null default false,
    id_usuario varchar(10),
    fecha timestamp not null default now(),
    id_estado integer not null default 1 references estado
);

create table metaventa_vendedor (
    id_metavendedor bigserial primary key,
    id_metaventa bigint not null references metaventa on delete cascade,
    id_vendedor varchar(20) not null references persona,
    meta numeric(14,2) not null,
    unique (id_metaventa, id_vendedor)
);

create table metaventa_familia (
    id_metafamilia bigserial primary key,
    id_metaventa bigint not null references metaventa on delete cascade,
    id_familia varchar(10) not null references familia,
    meta numeric(14,2) not null,
    unique (id_metaventa, id_familia)
);

create table metaventa_familia_vendedor (
    id bigserial primary key,
    id_metavendedor bigint not null references metaventa_vendedor on delete cascade,
    id_familia varchar(10) not null references familia,
    meta numeric(14,2) not null,
    unique (id_metavendedor, id_familia)
);

-- What a seller (or a family) sold in a month, net of credit notes.
create function fn_venta_mes_vendedor(p_id_vendedor text, p_anio integer, p_mes integer, p_id_familia text default null)
returns numeric language sql stable as $$
    select coalesce(sum(l.signo * l.total), 0) from v_venta_linea l
    where l.id_estado <> 3 and extract(year from l.fecha) = p_anio and extract(month from l.fecha) = p_mes
      and (p_id_vendedor is null or l.id_vendedor = p_id_vendedor) and (p_id_familia is null or l.id_familia = p_id_familia);
$$;

-- The goals saved: 0 id, 1 period, 2 user, 3 date, 4 by family, 5 by item, 6 month, 7 year, 8 total goal.
create view v_metaventa as
select m.id_metaventa, ms.descripcion || ' ' || m.anio as periodo, coalesce(u.usuario, '') as usuario, to_char(m.fecha, 'DD/MM/YYYY') as fecha,
       m.familia, m.item, m.id_mes, m.anio, coalesce((select sum(v.meta) from metaventa_vendedor v where v.id_metaventa = m.id_metaventa), 0) as meta,
       m.id_estado
from metaventa m join mes ms on ms.id_mes = m.id_mes left join usuario u on u.id_usuario = m.id_usuario;

-- A goal's sellers: 0 seller, 1 name, 2 goal, 3 sold in the month, 4 id.
create view v_metavendedor as
select v.id_vendedor, p.nombres as vendedor, v.meta, fn_venta_mes_vendedor(v.id_vendedor, m.anio, m.id_mes) as venta, v.id_metavendedor,
       v.id_metaventa
from metaventa_vendedor v join metaventa m on m.id_metaventa = v.id_metaventa join persona p on p.id_persona = v.id_vendedor;

-- A goal's families: 0 family, 1 name, 2 goal, 3 sold in the month, 4 id.
create view v_metafamilia as
select f.id_familia, fa.descripcion_larga as familia, f.meta, fn_venta_mes_vendedor(null, m.anio, m.id_mes, f.id_familia) as venta,
       f.id_metafamilia, f.id_metaventa
from metaventa_familia f join metaventa m on m.id_metaventa = f.id_metaventa join familia fa on fa.id_familia = f.id_familia;

-- A seller's goal by family: the families of the goal and those already split, 0 family, 1 name,
-- 2 goal, 3 what the seller sold of it in the month, 4 id (0 when not split yet).
create view v_metafamiliavendedor as
select x.id_familia, fa.descripcion_larga as familia, coalesce(s.meta, 0) as meta,
       fn_venta_mes_vendedor(v.id_vendedor, m.anio, m.id_mes, x.id_familia) as venta, coalesce(s.id, 0) as id, v.id_metavendedor
from metaventa_vendedor v join metaventa m on m.id_metaventa = v.id_metaventa
join lateral (select f.id_familia from metaventa_familia f where f.id_metaventa = v.id_metaventa
              union select k.id_familia from metaventa_familia_vendedor k where k.id_metavendedor = v.id_metavendedor) x on true
join familia fa on fa.id_familia = x.id_familia
left join metaventa_familia_vendedor s on s.id_metavendedor = v.id_metavendedor and s.id_familia = x.id_familia;

-- The families (0 id, 1 name, 2 sold) and sellers (0 id, 1 name, 2 sold) with sales in a month.
create function fn_familia_venta(p_anio integer, p_mes integer) returns table(id_familia varchar, familia varchar, venta numeric)
language sql stable as $$
    select f.id_familia, f.descripcion_larga, coalesce(sum(l.signo * l.total) filter (where l.id_estado <> 3), 0)
    from familia f left join v_venta_linea l on l.id_familia = f.id_familia
         and extract(year from l.fecha) = p_anio and extract(month from l.fecha) = p_mes
    where f.id_estado = 1 group by f.id_familia, f.descripcion_larga order by 2;
$$;

create function fn_vendedor_venta(p_anio integer, p_mes integer) returns table(id_vendedor varchar, vendedor varchar, venta numeric)
language sql stable as $$
    select v.id_vendedor, v.vendedor, fn_venta_mes_vendedor(v.id_vendedor, p_anio, p_mes) from v_vendedores v where v.id_estado = 1
    order by 2;
$$;

-- Progress of each seller on the goal of each family at a date of the month: 0 goal, 1 family,
-- 2 family name, 3 seller, 4 seller name, 5 daily, 6 weekly and 7 monthly quota, 8 quota to the
-- date, 9 sold, 10 % sold, 11 daily average, 12 difference with the quota to the date, 13
-- POSITIVO/NEGATIVO, 14 projection of the month and 15 its %, 16 days of the month, 17 days gone,
-- 18 % of the month gone. A seller's goal in a family is its split, or else the family's goal
-- shared out by the sellers' goals.
create function fn_report_metas_ventas(p_anio integer, p_mes integer, p_fecha text)
returns table(id_metaventa bigint, id_familia varchar, familia varchar, id_vendedor varchar, vendedor varchar, cuota_diaria numeric,
    cuota_semanal numeric, cuota_mes numeric, cuota_fecha numeric, venta numeric, avance numeric, promedio numeric, diferencia numeric,
    situacion text, proyeccion numeric, proyeccion_porcent numeric, dias_mes integer, dias integer, porcent_requerido numeric)
language sql stable as $$
    with p as (select extract(day from (make_date(p_anio, p_mes, 1) + interval '1 month - 1 day'))::integer as dias_mes,
                      least(greatest(extract(day from coalesce(fn_fecha_texto(p_fecha), current_date))::integer, 1),
                            extract(day from (make_date(p_anio, p_mes, 1) + interval '1 month - 1 day'))::integer) as dias),
    g as (select m.id_metaventa, f.id_familia, v.id_vendedor,
                 coalesce(s.meta, f.meta * v.meta / nullif(sum(v.meta) over (partition by m.id_metaventa, f.id_familia), 0), 0) as meta
          from metaventa m join metaventa_vendedor v on v.id_metaventa = m.id_metaventa
          join metaventa_familia f on f.id_metaventa = m.id_metaventa
          left join metaventa_familia_vendedor s on s.id_metavendedor = v.id_metavendedor and s.id_familia = f.id_familia
          where m.anio = p_anio and m.id_mes = p_mes and m.id_estado = 1
          union all
          select m.id_metaventa, s.id_familia, v.id_vendedor, s.meta
          from metaventa m join metaventa_vendedor v on v.id_metaventa = m.id_metaventa
          join metaventa_familia_vendedor s on s.id_metavendedor = v.id_metavendedor
          where m.anio = p_anio and m.id_mes = p_mes and m.id_estado = 1
            and not exists (select 1 from metaventa_familia f where f.id_metaventa = m.id_metaventa and f.id_familia = s.id_familia)),
    r as (select g.*, fn_venta_mes_vendedor(g.id_vendedor, p_anio, p_mes, g.id_familia) as venta, p.dias_mes, p.dias from g, p)
    select r.id_metaventa, r.id_familia, fa.descripcion_larga, r.id_vendedor, pe.nombres,
           round(r.meta / r.dias_mes, 2), round(r.meta / r.dias_mes * 7, 2), round(r.meta, 2), round(r.meta * r.dias / r.dias_mes, 2),
           r.venta, round(100 * r.venta / nullif(r.meta, 0), 2), round(r.venta / r.dias, 2), round(r.venta - r.meta * r.dias / r.dias_mes, 2),
           case when r.venta >= r.meta * r.dias / r.dias_mes then 'POSITIVO' else 'NEGATIVO' end,
           round(r.venta / r.dias * r.dias_mes, 2), round(100 * (r.venta / r.dias * r.dias_mes) / nullif(r.meta, 0), 2), r.dias_mes, r.dias,
           round(100.0 * r.dias / r.dias_mes, 2)
    from r join familia fa on fa.id_familia = r.id_familia join persona pe on pe.id_persona = r.id_vendedor
    order by fa.descripcion_larga, pe.nombres;
$$;

-- Saves a month's goal (op 1 new, 2 the loaded one) with its families (0 -, 1 family, 2 name,
-- 3 goal, 5 id) and sellers (0 -, 1 seller, 2 name, 3 goal, 6 id). Every line needs a goal.
create function fn_grabar_meta_venta(p_op integer, p_id bigint, p_anio integer, p_mes integer, p_id_usuario text, p_familia boolean,
    p_proveedor boolean, p_item boolean, p_familias json, p_vendedores json)
returns table(mensaje text, id_metaventa bigint) language plpgsql as $$
declare v_id bigint := p_id; r json;
begin
    if json_array_length(coalesce(p_familias, '[]')) + json_array_length(coalesce(p_vendedores, '[]')) = 0 then
        return query select 'Agregue los vendedores o las familias de la meta'::text, null::bigint; return;
    end if;
    for r in select * from json_array_elements(coalesce(p_familias, '[]')) union all select * from json_array_elements(coalesce(p_vendedores, '[]')) loop
        if fn_num(r->>3) <= 0 then
            return query select ('Ingrese la meta de ' || coalesce(r->>2, r->>1))::text, null::bigint; return;
        end if;
    end loop;
    if p_op = 2 and coalesce(p_id, 0) > 0 then
        update metaventa set anio = p_anio, id_mes = p_mes, familia = coalesce(p_familia, false), proveedor = coalesce(p_proveedor, false),
            item = coalesce(p_item, false), id_usuario = p_id_usuario
        where metaventa.id_metaventa = p_id;
    else
        if exists (select 1 from metaventa m where m.anio = p_anio and m.id_mes = p_mes and m.id_estado = 1) then
            return query select 'Ya existe una meta de ventas para el periodo'::text, null::bigint; return;
        end if;
        insert into metaventa (anio, id_mes, familia, proveedor, item, id_usuario)
        values (p_anio, p_mes, coalesce(p_familia, false), coalesce(p_proveedor, false), coalesce(p_item, false), p_id_usuario)
        returning metaventa.id_metaventa into v_id;
    end if;
    insert into metaventa_familia (id_metaventa, id_familia, meta)
    select v_id, trim(x->>1), fn_num(x->>3) from json_array_elements(coalesce(p_familias, '[]')) x
    on conflict on constraint metaventa_familia_id_metaventa_id_familia_key do update set meta = excluded.meta;
    insert into metaventa_vendedor (id_metaventa, id_vendedor, meta)
    select v_id, trim(x->>1), fn_num(x->>3) from json_array_elements(coalesce(p_vendedores, '[]')) x
    on conflict on constraint metaventa_vendedor_id_metaventa_id_vendedor_key do update set meta = excluded.meta;
    return query select 'Ok'::text, v_id;
end $$;

-- Saves a seller's goal by family (0 family, 2 goal); a goal of 0 removes the family's split.
create function fn_grabar_meta_familia_vendedor(p_id_metavendedor bigint, p_detalle json)
returns table(mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from metaventa_vendedor where id_metavendedor = p_id_metavendedor) then
        return query select 'Grabe primero la meta del vendedor'::text; return;
    end if;
    delete from metaventa_familia_vendedor s using json_array_elements(coalesce(p_detalle, '[]')) x
    where s.id_metavendedor = p_id_metavendedor and s.id_familia = trim(x->>0) and fn_num(x->>2) <= 0;
    insert into metaventa_familia_vendedor (id_metavendedor, id_familia, meta)
    select p_id_metavendedor, trim(x->>0), fn_num(x->>2) from json_array_elements(coalesce(p_detalle, '[]')) x where fn_num(x->>2) > 0
    on conflict (id_metavendedor, id_familia) do update set meta = excluded.meta;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Menu: the sales reports under group 9 (Reportes) and the statistics under 10 (Estadísticas).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1501, 9, 'Reportes.ventas.frmRegistroventas', 1, 'Registro de Ventas', 'text_page'),
 (1502, 9, 'Reportes.ventas.frmReportaDiario', 2, 'Reporte Diario de Ventas', 'text_page'),
 (1503, 9, 'Reportes.ventas.frmVentasXporducto', 3, 'Ventas por Producto', 'text_page'),
 (1504, 9, 'Reportes.ventas.frmVentasDiariasPorPrducto', 4, 'Ventas Diarias por Producto', 'text_page'),
 (1505, 9, 'Reportes.ventas.frmVentasPorcliente', 5, 'Ventas por Cliente', 'text_page'),
 (1506, 9, 'Reportes.ventas.frmVentasXvendedor', 6, 'Ventas por Vendedor', 'text_page'),
 (1507, 9, 'Reportes.ventas.frmVentasPorProveedor', 7, 'Ventas por Proveedor', 'text_page'),
 (1508, 9, 'Reportes.ventas.ventasxfamilia', 8, 'Ventas por Familia', 'text_page'),
 (1509, 9, 'Reportes.ventas.frmRankingProductosVentas', 9, 'Ranking de Productos', 'text_page'),
 (1510, 9, 'Reportes.ventas.frmClientes__X__Vendedor__FV', 10, 'Hoja de Ruta por Vendedor', 'text_page'),
 (1511, 9, 'Reportes.ventas.frmListaPrecios', 11, 'Lista de Precios', 'text_page'),
 (1512, 9, 'Reportes.ventas.frmListaPreciosxMarca', 12, 'Lista de Precios por Marca', 'text_page'),
 (1513, 9, 'Reportes.ventas.Listado.frmVentas__X__Producto__x__Vendedor', 13, 'Ventas por Producto y Vendedor', 'text_page'),
 (1514, 10, 'vista.gui.estadisticos.VentasPorVendedorDiario', 1, 'Ventas Diarias por Vendedor', 'text_page'),
 (1515, 10, 'vista.gui.estadisticos.Cantidad__Ventas__Diarias__Vendedor', 2, 'Cantidad de Ventas Diarias', 'text_page'),
 (1516, 10, 'vista.gui.estadisticos.Cantidad__Clientes__Diarias__Vendedor', 3, 'Clientes Atendidos por Día', 'text_page'),
 (1517, 10, 'vista.gui.estadisticos.Cantidad__Productos__Diarias__Vendedor', 4, 'Productos Vendidos por Día', 'text_page'),
 (1518, 10, 'vista.gui.estadisticos.Improte__Vendido__Diario__Productos____Vendedor', 5, 'Importe Diario por Producto', 'text_page'),
 (1519, 10, 'vista.gui.estadisticos.frmMetasVentas', 6, 'Metas de Ventas', 'text_page'),
 (1520, 10, 'vista.gui.estadisticos.frmEstadisticoMetasVentas', 7, 'Avance de Metas', 'text_page'),
 (1521, 10, 'vista.gui.estadisticos.frmEstadisticoVentasXProducto', 8, 'Estadístico de Ventas por Producto', 'text_page');
select fn_permiso_admin();
