-- Invoicing from documents (frmNewFacturacion): a sales document made from a pre-sale, consumption
-- vouchers, sales documents or warehouse exit notes exchanged, sales guides or a production order,
-- saved through the sales module's fn_grabar_facturacion_directa (06_ventas.sql) and linked back to
-- what it invoices.

-- The exit notes invoiced (frmCanjeNotasSalida) keep the sale that invoiced them.
alter table movimiento_almacen add column if not exists id_facturacion integer,
    add column if not exists id_sucursalfac integer;

-- Exit notes still to invoice.
create or replace view V_NOTA_SALIDA_FACTURACION as
select v.* from v_movimiento_almacen v
where v.salida and v.origen = 'NOTA' and v.id_estado <> 3
  and not exists (select 1 from movimiento_almacen m where m.id_movimiento = v.id_movimiento and m.id_facturacion is not null);

-- The lines to invoice of the sales guides whose keys (id_guia and id_sucursal run together) come
-- quoted and comma-separated ('152','162'), one row per product, unit, price and warehouse.
create or replace function fn_det_facturar_guias(p_guias text)
returns table (item bigint, id_producto varchar, codigo varchar, descripcion varchar, unidad varchar, cantidad numeric,
    precio numeric, imp_dscto numeric, total numeric, id_unidad integer, id_lista integer, id_almacen integer,
    val_unidad numeric, porc_igv numeric)
language sql stable as $$
    select row_number() over (order by min(d.id_detguia)), d.id_producto::varchar, max(p.codigo)::varchar,
           max(d.descripcion)::varchar, max(d.unidad)::varchar, sum(d.cantidad), d.precio, sum(d.dscto),
           sum(d.total), d.id_unidad, max(d.id_lista), d.id_almacen, max(d.val_unidad),
           coalesce(max(p.porcent_igv), 18)
    from guia_remision g
    join det_guia d on d.id_guia = g.id_guia
    join producto p on p.id_producto = d.id_producto
    where g.id_guia::text || g.id_sucursal::text = any (string_to_array(replace(replace(coalesce(p_guias, ''), '''', ''), ' ', ''), ','))
      and g.id_estado <> 3 and d.id_estado <> 3
    group by d.id_producto, d.id_unidad, d.precio, d.id_almacen;
$$;

-- Saves a sale made from documents: p the IdFacturacion bean as JSON (its grids as arrays of
-- objects keyed by column name), p_caja and p_credito the cash movement and the credit. What it
-- invoices: the pre-sale (id_cotizapreventa, id_sucursalpreventa), the vouchers (op_vale 1,
-- id_vales "1,2"), the production order (op_ordenproduccion 1, id_ordenproduccion), or in
-- idcanjedocumentos the sales documents exchanged (op_canjedocumentos 1, ids "12,13"), the exit
-- notes (2, movement ids) or the sales guides (3, quoted keys as fn_det_facturar_guias takes them).
-- Documents, notes and guides already took the stock out, so the sale takes none, and neither does
-- its later edit. Each source is
-- refused when it is annulled or already invoiced. Returns Ok, id_facturacion, id_sucursal, number;
-- or the message to show.
create or replace function fn_grabar_facturacion_preventa(p json, p_caja json, p_credito json)
returns table (resultado text, id_facturacion integer, id_sucursal integer, numero varchar)
language plpgsql as $$
#variable_conflict use_column
declare
    v_op integer := coalesce(nullif(p->>'op', '')::integer, 1);
    v_suc integer := coalesce(nullif(nullif(p->>'id_sucursal', ''), '0')::integer, 1);
    v_prev integer := nullif(nullif(p->>'id_cotizapreventa', ''), '0')::integer;
    v_sucprev integer;
    v_canje integer := coalesce(nullif(p->>'op_canjedocumentos', '')::integer, 0);
    v_docs text := coalesce(p->>'idcanjedocumentos', '');
    v_ids integer[];
    v_vales integer[];
    v_orden bigint := case when p->>'op_ordenproduccion' = '1' then nullif(nullif(p->>'id_ordenproduccion', ''), '0')::bigint end;
    v_sin_stock boolean := coalesce(p->>'flagnodsctastock', 'false') = 'true';
    pe pedido%rowtype;
    r record;
begin
    v_sucprev := coalesce(nullif(nullif(p->>'id_sucursalpreventa', ''), '0')::integer, v_suc);
    if v_canje in (1, 2) then
        v_ids := array(select x::integer from unnest(string_to_array(v_docs, ',')) x where trim(x) ~ '^[0-9]+$');
        if cardinality(v_ids) = 0 then
            return query select 'Seleccione los documentos a facturar'::text, null::integer, null::integer, null::varchar; return;
        end if;
    end if;
    if p->>'op_vale' = '1' then
        v_vales := array(select x::integer from unnest(string_to_array(coalesce(p->>'id_vales', ''), ',')) x where trim(x) ~ '^[0-9]+$');
    end if;

    if v_op = 1 then
        if v_prev is not null then
            select * into pe from pedido x where x.id_pedido = v_prev and x.id_sucursal = v_sucprev;
            if not found or pe.cotizacion then
                return query select 'La preventa no existe'::text, null::integer, null::integer, null::varchar; return;
            elsif pe.id_estado = 3 then
                return query select 'La preventa está anulada'::text, null::integer, null::integer, null::varchar; return;
            elsif pe.id_facturacion is not null then
                return query select 'La preventa ya fue facturada'::text, null::integer, null::integer, null::varchar; return;
            end if;
        end if;
        if v_canje = 1 and exists (select 1 from facturacion f where f.id_facturacion = any (v_ids)
                                   and (f.id_estado = 3 or f.documento_canjeado is not null)) then
            return query select 'Uno de los documentos ya fue canjeado o está anulado'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_canje = 2 and exists (select 1 from movimiento_almacen m where m.id_movimiento = any (v_ids)
                                   and (m.id_estado = 3 or m.id_facturacion is not null)) then
            return query select 'Una de las notas de salida ya fue facturada o está anulada'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_canje = 3 and exists (select 1 from guia_remision g
                                   where g.id_guia::text || g.id_sucursal::text = any (string_to_array(replace(replace(v_docs, '''', ''), ' ', ''), ','))
                                     and (g.id_estado = 3 or g.id_facturacion <> 0)) then
            return query select 'Una de las guías ya fue facturada o está anulada'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_vales is not null and not exists (select 1 from det_vale_consumo d join vale_consumo v on v.id_vale = d.id_vale
                                               where d.id_vale = any (v_vales) and v.id_estado = 1 and d.cantidad > d.cantidad_facturada) then
            return query select 'Los vales ya fueron facturados'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_orden is not null and exists (select 1 from orden_produccion o where o.id_ordeproduccion = v_orden and o.id_estado in (7, 27)) then
            return query select 'La orden de producción ya fue facturada o está anulada'::text, null::integer, null::integer, null::varchar; return;
        end if;
    end if;

    -- A sale made from documents, notes or guides that is edited takes no stock either.
    if v_op <> 1 then
        v_sin_stock := v_sin_stock or exists (select 1 from facturacion f where f.id_canje = (p->>'id_facturacion')::integer
                                                and f.id_facturacion <> f.id_canje)
            or exists (select 1 from movimiento_almacen m where m.id_facturacion = (p->>'id_facturacion')::integer and m.id_sucursalfac = v_suc)
            or exists (select 1 from guia_remision g where g.id_facturacion = (p->>'id_facturacion')::integer and g.id_sucursalfac = v_suc);
    end if;

    select * into r from fn_grabar_facturacion_directa(v_op, nullif(p->>'id_facturacion', '')::integer, v_suc,
        nullif(p->>'id_comprobante', '')::integer, p->>'serie_facturacion', p->>'numdoc_facturacion', nullif(p->>'fecha_venta', ''),
        p->>'id_cliente', nullif(p->>'id_direccion', '')::bigint, nullif(p->>'id_vendedor', ''), nullif(p->>'id_moneda', '')::integer,
        nullif(p->>'id_tipocambio', '')::integer, nullif(p->>'id_tipoventa', '')::integer, nullif(p->>'id_igv', '')::integer,
        nullif(p->>'id_operacion', '')::integer, fn_num(p->>'imp_bruto'), fn_num(p->>'imp_dscto'), fn_num(p->>'valor_venta'),
        fn_num(p->>'imp_igv'), fn_num(p->>'imp_total'), fn_num(p->>'imp_percepcion'), fn_num(p->>'imp_icper'), fn_num(p->>'imp_neto'),
        p->>'glosa', p->>'ordencompra', p->>'id_usuario', v_prev, case when v_prev is null then null else v_sucprev end,
        p->>'tipo_documento', p->>'dni_cliente', p->>'nomape_cliente', p->>'direccion_cliente',
        coalesce(p->>'pendiente', 'false') = 'true', v_sin_stock or v_canje in (1, 2, 3),
        coalesce(p->>'anticipo', 'false') = 'true', coalesce(p->>'con_anticipo', 'false') = 'true',
        coalesce(p->'modelo', '[]'::json), coalesce(p->'modelmedidas', '[]'::json), coalesce(p->'modelseries', '[]'::json),
        coalesce(p->'modeldatosadicionales', '[]'::json), coalesce(p->'modelanticipo', '[]'::json), p_caja, p_credito);
    if r.resultado <> 'Ok' or v_op <> 1 then
        return query select r.resultado, r.id_facturacion, r.id_sucursal, r.numero; return;
    end if;

    if v_prev is not null then
        update pedido x set id_facturacion = r.id_facturacion, id_sucursalfacturacion = r.id_sucursal
        where x.id_pedido = v_prev and x.id_sucursal = v_sucprev;
    end if;
    if v_vales is not null then
        update det_vale_consumo d set cantidad_facturada = d.cantidad where d.id_vale = any (v_vales);
    end if;
    if v_orden is not null then
        perform fn_facturar_ordenproduccion(v_orden);
    end if;
    if v_canje = 1 then
        update facturacion f set documento_canjeado = (select n.serie || '-' || n.numero from facturacion n
                                                      where n.id_facturacion = r.id_facturacion and n.id_sucursal = r.id_sucursal),
            id_canje = r.id_facturacion
        where f.id_facturacion = any (v_ids) and not (f.id_facturacion = r.id_facturacion and f.id_sucursal = r.id_sucursal);
    elsif v_canje = 2 then
        update movimiento_almacen m set id_facturacion = r.id_facturacion, id_sucursalfac = r.id_sucursal
        where m.id_movimiento = any (v_ids);
    elsif v_canje = 3 then
        update guia_remision g set id_facturacion = r.id_facturacion, id_sucursalfac = r.id_sucursal
        where g.id_guia::text || g.id_sucursal::text = any (string_to_array(replace(replace(v_docs, '''', ''), ' ', ''), ','));
    end if;
    return query select r.resultado, r.id_facturacion, r.id_sucursal, r.numero;
end $$;

-- The system's parameters (frmSearchParametros picks one: 0 id, 1 name, 2 default value,
-- 3 default operation).
create or replace view v_config_sistema as
select c.idflagconfig, c.nombre, c.valor_defecto, c.operacion_defecto from config_sistema c;

-- ---------------------------------------------------------------------------------------------
-- Delivery runs (despacho, 08_cotizaciones.sql): the sales documents each one carries. A sale
-- joins a run directly (frmAddFacturaDespacho) or through its pre-sale invoiced in the run.
-- ---------------------------------------------------------------------------------------------
alter table facturacion add column if not exists id_despacho bigint references despacho;

-- The live sales with the run that carries them (frmAddFacturaDespacho: 0 id, 1 branch,
-- 2 document, 3 date, 4 customer, 5 currency, 6 amount, 7 seller, 8 run).
create or replace view v_facturas_despacho as
select f.id_facturacion, f.id_sucursal, f.serie || '-' || f.numero as documento, f.fecha_venta::date as fecha,
       coalesce(f.nomape_cliente, c.nombres) as cliente, coalesce(m.simbolo, '') as moneda, f.imp_total,
       coalesce(f.id_vendedor, '') as id_vendedor, coalesce(f.id_despacho, p.id_despacho) as id_despacho, f.id_estado
from facturacion f
join persona c on c.id_persona = f.id_cliente
left join moneda m on m.id_moneda = f.id_moneda
left join pedido p on p.id_pedido = f.id_cotizapreventa and p.id_sucursal = f.id_sucursalpreventa;

-- The runs (frmDespachoDistribucion: 0 number, 1 date, 2 seller, 3 user, 4 documents, 5 seller id).
create or replace view v_despacho_dsitribucion as
select d.id_despacho, d.fecha, coalesce(v.nombres, '') as vendedor, coalesce(u.usuario, '') as usuario,
       (select count(*) from v_facturas_despacho x where x.id_despacho = d.id_despacho and x.id_estado <> 3) as documentos,
       coalesce(d.id_vendedor, '') as id_vendedor, d.id_sucursal
from despacho d
left join persona v on v.id_persona = d.id_vendedor
left join usuario u on u.id_usuario = d.id_usuario;

-- Puts the sales of the grid p_detalle (objects with id_facturacion and id_sucursal) in a run;
-- a sale annulled or already carried by a run is refused. Returns Ok and how many were added.
create or replace function fn_agregar_facturas_despacho(p_id_despacho bigint, p_detalle json)
returns table (resultado text, documentos integer) language plpgsql as $$
declare v integer;
begin
    if not exists (select 1 from despacho d where d.id_despacho = p_id_despacho) then
        return query select 'El despacho no existe'::text, 0; return;
    end if;
    if json_array_length(coalesce(p_detalle, '[]'::json)) = 0 then
        return query select 'Seleccione los documentos a despachar'::text, 0; return;
    end if;
    if exists (select 1 from json_array_elements(p_detalle) e
               join v_facturas_despacho x on x.id_facturacion = fn_num(e->>'id_facturacion') and x.id_sucursal = fn_num(e->>'id_sucursal')
               where x.id_estado = 3 or x.id_despacho is not null) then
        return query select 'Uno de los documentos está anulado o ya está en un despacho'::text, 0; return;
    end if;
    update facturacion f set id_despacho = p_id_despacho
    from json_array_elements(p_detalle) e
    where f.id_facturacion = fn_num(e->>'id_facturacion') and f.id_sucursal = fn_num(e->>'id_sucursal');
    get diagnostics v = row_count;
    return query select 'Ok'::text, v;
end $$;
