-- Invoicing from documents (frmNewFacturacion): a sales document made from a pre-sale, consumption
-- vouchers, sales documents or warehouse exit notes exchanged, sales guides or a production order,
-- saved through the sales module's fn_grabar_facturacion_directa (06_ventas.sql) and linked back to
-- what it invoices.

-- The exit notes invoiced (frmCanjeNotasSalida) keep the sale that invoiced them.
alter table movimiento_almacen add column if not exists id_facturacion integer,
    add column if not exists id_sucursalfac integer;

-- Exit notes still to invoice: the columns of v_movimiento_almacen, but frmCanjeNotasSalida reads
-- 46 the user who made the note and 47 its seller's name, and filters a seller's own notes by
-- id_vendedor, the user's person.
drop view if exists V_NOTA_SALIDA_FACTURACION;
create view V_NOTA_SALIDA_FACTURACION as
select v.numero_doc, v.fecha, v.proveedor, v.moneda, v.tipo_cambio, v.total, v.estado, v.id_estado, v.id_almacen,
       v.id_movimiento, v.serie, v.numero, v.id_comprobante, v.almacen, v.origen, v.motivo, v.guia_remision,
       v.observacion, v.fecha_documento, v.id_moneda, v.id_almacendestino, v.almacen_destino, v.id_usuario,
       v.id_clientprov, v.id_empresa, v.id_sucursal, v.id_origen, v.doc_proveedor, v.aplicado, v.id__compra, v.c30,
       v.c31, v.c32, v.c33, v.c34, v.orden_compra, v.c36, v.c37, v.orden_trabajo, v.c39, v.c40, v.c41, v.c42, v.c43,
       v.c44, v.id_comprobanteref, coalesce(u.usuario, '') as responsable, coalesce(pv.nombres, '') as vendedor,
       v.numero_comprobante, v.ingreso, v.salida, v.documento, v.id_cliente, v.cliente, v.doc_cliente, v.doc_persona,
       coalesce(u.id_persona, v.id_vendedor) as id_vendedor
from v_movimiento_almacen v
left join usuario u on u.id_usuario = v.id_usuario
left join persona pv on pv.id_persona = u.id_persona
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
-- notes (2, movement ids) or the sales guides (3, quoted keys as fn_det_facturar_guias takes them;
-- the pre-sale a guide refers to, its number as reference and same customer, is then invoiced too,
-- and the sale names it).
-- Documents, notes and guides that moved stock (id_movimiento; also the pre-sale's live guide, its
-- number as reference, which the sale then holds) already took the stock out, so the sale takes
-- none, and neither does its later edit; a guide that moved none (made from a sale since annulled)
-- leaves the sale its exit, and is not invoiced together with one that moved it. Each source is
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
    v_guias text[] := string_to_array(replace(replace(v_docs, '''', ''), ' ', ''), ',');  -- the guides' keys (op_canjedocumentos 3)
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
            v_sin_stock := v_sin_stock or exists (select 1 from guia_remision g where g.tipo = 'GV' and g.id_estado <> 3
                and g.id_facturacion = 0 and g.doc_referencia = pe.serie || '-' || pe.numero and g.id_clientprov = pe.id_cliente
                and g.id_movimiento is not null);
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
                                   where g.id_guia::text || g.id_sucursal::text = any (v_guias)
                                     and (g.id_estado = 3 or g.id_facturacion <> 0)) then
            return query select 'Una de las guías ya fue facturada o está anulada'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_canje = 3 and (select count(distinct g.id_movimiento is null) from guia_remision g
                            where g.id_guia::text || g.id_sucursal::text = any (v_guias)) > 1 then
            return query select 'Facture aparte las guías que sacaron la mercadería y las que no'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_vales is not null and not exists (select 1 from det_vale_consumo d join vale_consumo v on v.id_vale = d.id_vale
                                               where d.id_vale = any (v_vales) and v.id_estado = 1 and d.cantidad > d.cantidad_facturada) then
            return query select 'Los vales ya fueron facturados'::text, null::integer, null::integer, null::varchar; return;
        end if;
        if v_orden is not null and exists (select 1 from orden_produccion o where o.id_ordeproduccion = v_orden and o.id_estado in (7, 27)) then
            return query select 'La orden de producción ya fue facturada o está anulada'::text, null::integer, null::integer, null::varchar; return;
        end if;
    end if;

    -- An edited sale made from documents, notes or guides that moved stock takes no stock either.
    if v_op <> 1 then
        v_sin_stock := v_sin_stock or exists (select 1 from facturacion f where f.id_canje = (p->>'id_facturacion')::integer
                                                and f.id_facturacion <> f.id_canje)
            or exists (select 1 from movimiento_almacen m where m.id_facturacion = (p->>'id_facturacion')::integer and m.id_sucursalfac = v_suc)
            or exists (select 1 from guia_remision g where g.id_facturacion = (p->>'id_facturacion')::integer and g.id_sucursalfac = v_suc
                       and g.id_movimiento is not null);
    end if;

    select * into r from fn_grabar_facturacion_directa(v_op, nullif(p->>'id_facturacion', '')::integer, v_suc,
        nullif(p->>'id_comprobante', '')::integer, p->>'serie_facturacion', p->>'numdoc_facturacion', nullif(p->>'fecha_venta', ''),
        p->>'id_cliente', nullif(p->>'id_direccion', '')::bigint, nullif(p->>'id_vendedor', ''), nullif(p->>'id_moneda', '')::integer,
        nullif(p->>'id_tipocambio', '')::integer, nullif(p->>'id_tipoventa', '')::integer, nullif(p->>'id_igv', '')::integer,
        nullif(p->>'id_operacion', '')::integer, fn_num(p->>'imp_bruto'), fn_num(p->>'imp_dscto'), fn_num(p->>'valor_venta'),
        fn_num(p->>'imp_igv'), fn_num(p->>'imp_total'), fn_num(p->>'imp_percepcion'), fn_num(p->>'imp_icper'), fn_num(p->>'imp_neto'),
        p->>'glosa', p->>'ordencompra', p->>'id_usuario', v_prev, case when v_prev is null then null else v_sucprev end,
        p->>'tipo_documento', p->>'dni_cliente', p->>'nomape_cliente', p->>'direccion_cliente',
        coalesce(p->>'pendiente', 'false') = 'true', v_sin_stock or v_canje in (1, 2) or (v_canje = 3 and exists (select 1
            from guia_remision g where g.id_guia::text || g.id_sucursal::text = any (v_guias)
              and g.id_movimiento is not null)),
        coalesce(p->>'anticipo', 'false') = 'true', coalesce(p->>'con_anticipo', 'false') = 'true',
        coalesce(p->'modelo', '[]'::json), coalesce(p->'modelmedidas', '[]'::json), coalesce(p->'modelseries', '[]'::json),
        coalesce(p->'modeldatosadicionales', '[]'::json), coalesce(p->'modelanticipo', '[]'::json), p_caja, p_credito);
    if r.resultado <> 'Ok' or v_op <> 1 then
        return query select r.resultado, r.id_facturacion, r.id_sucursal, r.numero; return;
    end if;

    if v_prev is not null then
        update pedido x set id_facturacion = r.id_facturacion, id_sucursalfacturacion = r.id_sucursal
        where x.id_pedido = v_prev and x.id_sucursal = v_sucprev;
        update guia_remision g set id_facturacion = r.id_facturacion, id_sucursalfac = r.id_sucursal
        where g.tipo = 'GV' and g.id_estado <> 3 and g.id_facturacion = 0 and g.doc_referencia = pe.serie || '-' || pe.numero
          and g.id_clientprov = pe.id_cliente;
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
        where g.id_guia::text || g.id_sucursal::text = any (v_guias);
        with pv as (update pedido x set id_facturacion = r.id_facturacion, id_sucursalfacturacion = r.id_sucursal
        from guia_remision g where g.id_guia::text || g.id_sucursal::text = any (v_guias) and g.tipo = 'GV'
          and g.doc_referencia = x.serie || '-' || x.numero and g.id_clientprov = x.id_cliente
          and not x.cotizacion and x.id_estado <> 3 and x.id_facturacion is null returning x.id_pedido, x.id_sucursal)
        update facturacion f set id_cotizapreventa = pv.id_pedido, id_sucursalpreventa = pv.id_sucursal
        from pv where f.id_facturacion = r.id_facturacion and f.id_sucursal = r.id_sucursal;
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

-- ---------------------------------------------------------------------------------------------
-- The tax authority's check of an issued document (frmListNotaCredito asks it per document):
-- the document's state there (estadoCp), the taxpayer's state and condition, and its remarks.
-- ---------------------------------------------------------------------------------------------
alter table facturacion add column if not exists estado_cp varchar(2),
    add column if not exists estado_contribuyente varchar(10),
    add column if not exists condicion_contribuyente varchar(10),
    add column if not exists observaciones_sunat text,
    add column if not exists fecha_verificacion timestamp;

create or replace function fn_verificacion_comprobantes_sunat(p_id_facturacion integer, p_id_sucursal integer,
    p_estado_comprobante text, p_estado_contribuyente text, p_condicion_contribuyente text, p_observacion text)
returns table (resultado text) language plpgsql as $$
begin
    update facturacion f set estado_cp = nullif(p_estado_comprobante, ''), estado_contribuyente = nullif(p_estado_contribuyente, ''),
        condicion_contribuyente = nullif(p_condicion_contribuyente, ''), observaciones_sunat = nullif(p_observacion, ''),
        fecha_verificacion = now()
    where f.id_facturacion = p_id_facturacion and f.id_sucursal = p_id_sucursal;
    if not found then
        return query select 'El comprobante no existe'::text; return;
    end if;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Products migrated one by one (sytaFen.frmProductos): the product under the id it had, then each
-- of its units with prices (in the default price list) and its stock settings in a warehouse.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_grabar_producto_individual(p_id varchar, p_codigo varchar, p_familia varchar, p_marca varchar,
    p_nombrelargo varchar, p_nombrecorto varchar, p_cod_barra varchar, p_servicio boolean, p_idestado integer,
    p_impuesto numeric, p_id_impuesto integer, p_reintegro boolean, p_partida varchar, p_dev_envases boolean,
    p_perecible boolean, p_sujet_percepcion boolean, p_vende_pack boolean, p_obs_compra text, p_obs_venta text,
    p_caracteristicas text, p_favorito boolean, p_gen_correl boolean, p_id_color integer, p_inventariado boolean,
    p_activo_fijo boolean, p_gestiona_lotes boolean, p_gestiona_series boolean, p_venta_retaceo boolean,
    p_id_empresa integer, p_id_usuario varchar)
returns table (mensaje text, id varchar) language plpgsql as $$
begin
    if coalesce(trim(p_id), '') = '' or coalesce(trim(p_nombrelargo), '') = '' then
        return query select 'Ingrese el código y el nombre del producto'::text, p_id; return;
    end if;
    if not exists (select 1 from familia where id_familia = p_familia) then
        return query select ('La familia ' || coalesce(p_familia, '') || ' no existe')::text, p_id; return;
    end if;
    insert into producto as x (id_producto, codigo, nombre_largo, nombre_corto, id_familia, id_marca, cod_barra, servicio, id_estado,
        impuesto, id_impuesto, reintegro_tributario, partida_arancelaria, dev_envases, perecible, sujet_percepcion, vende_pack,
        obs_compra, obs_venta, caracteristicas, favorito, gen_correl, id_color, inventariado, activo_fijo, gestiona_lotes,
        gestiona_series, venta_retaceo, id_empresa, id_usuario)
    values (trim(p_id), coalesce(nullif(trim(p_codigo), ''), trim(p_id)), trim(p_nombrelargo), left(coalesce(p_nombrecorto, ''), 100),
        p_familia, p_marca, left(coalesce(trim(p_cod_barra), ''), 20), coalesce(p_servicio, false), coalesce(p_idestado, 1),
        coalesce(p_impuesto, 0), p_id_impuesto, coalesce(p_reintegro, false), coalesce(p_partida, ''), coalesce(p_dev_envases, false),
        coalesce(p_perecible, false), coalesce(p_sujet_percepcion, false), coalesce(p_vende_pack, false), coalesce(p_obs_compra, ''),
        coalesce(p_obs_venta, ''), coalesce(p_caracteristicas, ''), coalesce(p_favorito, false), coalesce(p_gen_correl, false),
        nullif(p_id_color, 0), coalesce(p_inventariado, false), coalesce(p_activo_fijo, false), coalesce(p_gestiona_lotes, false),
        coalesce(p_gestiona_series, false), coalesce(p_venta_retaceo, false), p_id_empresa, p_id_usuario)
    on conflict (id_producto) do update set codigo = excluded.codigo, nombre_largo = excluded.nombre_largo,
        nombre_corto = excluded.nombre_corto, id_familia = excluded.id_familia, id_marca = excluded.id_marca,
        cod_barra = excluded.cod_barra, id_estado = excluded.id_estado;
    return query select 'Ok'::text, trim(p_id)::varchar;
end $$;

create or replace function fn_grabar_unidad_producto(p_id_producto varchar, p_id_unidad integer, p_val_unidad numeric,
    p_val_minimo numeric, p_costo numeric, p_flete numeric, p_coste numeric, p_precio1 numeric, p_precio2 numeric,
    p_precio3 numeric, p_precio4 numeric, p_precio5 numeric, p_predeterminado boolean, p_unidad_inventario boolean,
    p_pred_compra boolean, p_tipo_venta integer, p_ctrl_stock boolean, p_cod_barra varchar, p_id_estado integer,
    p_id_almacen integer, p_id_inventario integer, p_stock_min numeric, p_stock_max numeric)
returns table (mensaje text) language plpgsql as $$
declare v_lista integer;
begin
    if not exists (select 1 from producto where id_producto = p_id_producto) then
        return query select ('El producto ' || coalesce(p_id_producto, '') || ' no existe')::text; return;
    end if;
    if not exists (select 1 from unidad where id_unidadventa = p_id_unidad) then
        return query select 'Seleccione la unidad de medida'::text; return;
    end if;
    select l.id_listaprecio into v_lista from lista_precio l where l.id_estado = 1
    order by l.predeterminado desc, l.id_listaprecio limit 1;
    insert into producto_unidad as pu (id_producto, id_lista, id_unidadventa, val_unidad, val_minimo, costo, flete, coste, precio1,
        precio2, precio3, precio4, precio5, predeterminado, unidad_inventario, pred_compra, tipo_venta, ctrl_stock, codigo_barra,
        id_estado)
    values (p_id_producto, v_lista, p_id_unidad, coalesce(nullif(p_val_unidad, 0), 1), coalesce(nullif(p_val_minimo, 0), 1),
        coalesce(p_costo, 0), coalesce(p_flete, 0), coalesce(p_coste, 0), coalesce(p_precio1, 0), coalesce(p_precio2, 0),
        coalesce(p_precio3, 0), coalesce(p_precio4, 0), coalesce(p_precio5, 0), coalesce(p_predeterminado, false),
        coalesce(p_unidad_inventario, false), coalesce(p_pred_compra, false), coalesce(nullif(p_tipo_venta, 0), 1),
        coalesce(p_ctrl_stock, false), left(coalesce(p_cod_barra, ''), 20), coalesce(nullif(p_id_estado, 0), 1))
    on conflict (id_producto, id_lista, id_unidadventa) do update set val_unidad = excluded.val_unidad,
        val_minimo = excluded.val_minimo, costo = excluded.costo, flete = excluded.flete, coste = excluded.coste,
        precio1 = excluded.precio1, precio2 = excluded.precio2, precio3 = excluded.precio3, precio4 = excluded.precio4,
        precio5 = excluded.precio5, predeterminado = excluded.predeterminado, unidad_inventario = excluded.unidad_inventario,
        pred_compra = excluded.pred_compra, tipo_venta = excluded.tipo_venta, ctrl_stock = excluded.ctrl_stock,
        codigo_barra = excluded.codigo_barra;
    if p_id_almacen is not null and exists (select 1 from almacen where id_almacen = p_id_almacen) then
        if exists (select 1 from producto_inventario x where x.id_producto = p_id_producto and x.id_almacen = p_id_almacen
                   and x.id_unidadventa = p_id_unidad and x.id_inventario = coalesce(p_id_inventario, 0)) then
            update producto_inventario x set stock_min = coalesce(p_stock_min, 0), stock_max = coalesce(p_stock_max, 0),
                ctrl_stock = coalesce(p_ctrl_stock, false), unidad_inventario = coalesce(p_unidad_inventario, false)
            where x.id_producto = p_id_producto and x.id_almacen = p_id_almacen and x.id_unidadventa = p_id_unidad
              and x.id_inventario = coalesce(p_id_inventario, 0);
        else
            insert into producto_inventario (id_producto, id_inventario, id_almacen, id_unidadventa, stock_min, stock_max, ctrl_stock,
                unidad_inventario)
            values (p_id_producto, coalesce(p_id_inventario, 0), p_id_almacen, p_id_unidad, coalesce(p_stock_min, 0),
                coalesce(p_stock_max, 0), coalesce(p_ctrl_stock, false), coalesce(p_unidad_inventario, false));
        end if;
    end if;
    return query select 'Ok'::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- The real stock (frmReporteInicial's summary and its export: 0 product, 1 code, 2 family id,
-- 3 family, 4 name, 5 stock with its unit, 6 units, 7 unit cost, 8 value, 9 warehouse, 10 company;
-- then the units again as stock_inicial, which the summary's filters name), one row per product
-- and warehouse, of one product or (empty) of all.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_stok_real(p_id_producto text)
returns table (product_id varchar, code varchar, id_familia varchar, familia varchar, producto varchar, stock_text text,
    unidades numeric, costo_unitario numeric, total_valorizado numeric, id_almacen integer, id_empresa integer,
    stock_inicial numeric, unidad varchar, almacen varchar)
language sql stable as $$
    select p.id_producto, p.codigo, p.id_familia, coalesce(f.descripcion_larga, '')::varchar, p.descripcion,
           trim(to_char(s.stock, 'FM999G999G990D00')) || ' ' || p.unidad, s.stock, s.costo_promedio,
           round(s.stock * s.costo_promedio, 2), s.id_almacen, su.id_empresa, s.stock, p.unidad, a.descripcion
    from stock_almacen s
    join v_producto_base p on p.id_producto = s.id_producto
    join almacen a on a.id_almacen = s.id_almacen
    join sucursal su on su.id_sucursal = a.id_sucursal
    left join familia f on f.id_familia = p.id_familia
    where coalesce(p_id_producto, '') = '' or s.id_producto = p_id_producto
    order by a.id_almacen, p.descripcion;
$$;

-- ---------------------------------------------------------------------------------------------
-- Finished products entered from production (fn_terminar_ordenproduccion's PRODUCCION entries) per
-- product and month of a year and branch (frmIngresoProductoDiariosMensual: 0 product, 1 unit,
-- 2 month, 3 product id, 4 month's name, 5..35 days 1 to 31 (0 when none), 36 total).
-- ---------------------------------------------------------------------------------------------
create or replace function fn_list_ingreso_productos_terminados(p_anio integer, p_id_sucursal integer)
returns table (producto varchar, unidad varchar, mes integer, id_producto varchar, nombre_mes text,
    d1 numeric, d2 numeric, d3 numeric, d4 numeric, d5 numeric, d6 numeric, d7 numeric, d8 numeric, d9 numeric, d10 numeric,
    d11 numeric, d12 numeric, d13 numeric, d14 numeric, d15 numeric, d16 numeric, d17 numeric, d18 numeric, d19 numeric,
    d20 numeric, d21 numeric, d22 numeric, d23 numeric, d24 numeric, d25 numeric, d26 numeric, d27 numeric, d28 numeric,
    d29 numeric, d30 numeric, d31 numeric, total numeric)
language sql stable as $$
    select p.descripcion, p.unidad, date_part('month', m.fecha)::integer, d.id_producto,
           (array['ENERO','FEBRERO','MARZO','ABRIL','MAYO','JUNIO','JULIO','AGOSTO','SETIEMBRE','OCTUBRE','NOVIEMBRE','DICIEMBRE'])
               [date_part('month', m.fecha)::integer],
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 1), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 2), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 3), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 4), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 5), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 6), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 7), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 8), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 9), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 10), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 11), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 12), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 13), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 14), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 15), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 16), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 17), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 18), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 19), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 20), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 21), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 22), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 23), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 24), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 25), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 26), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 27), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 28), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 29), 0), coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 30), 0),
           coalesce(sum(d.cantidad) filter (where date_part('day', m.fecha) = 31), 0), sum(d.cantidad)
    from movimiento_almacen m
    join det_movimiento_almacen d on d.id_movimiento = m.id_movimiento
    join v_producto_base p on p.id_producto = d.id_producto
    where m.origen = 'PRODUCCION' and m.ingreso and m.id_estado <> 3 and d.id_estado <> 3
      and date_part('year', m.fecha) = p_anio and (p_id_sucursal is null or m.id_sucursal = p_id_sucursal)
    group by p.descripcion, p.unidad, date_part('month', m.fecha), d.id_producto
    order by 3, 1;
$$;

-- ---------------------------------------------------------------------------------------------
-- An exit note made out to a customer (frmNotaSalidaDirecta): p the IdNotaSalida bean as JSON, its
-- grid (modelo) keyed by column name, p_credito the credit when it goes on credit. The note takes
-- the stock out of its warehouse (fn_grabar_nota_almacen, quantity in the inventory unit), takes
-- the next number of its series (fn_numero_nota, the one the screen shows), and a credit opens the
-- customer's receivable with its instalments.
-- Returns Ok, id_movimiento, number; or the message.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_grabar_nota_salida_directa(p json, p_credito json)
returns table (mensaje text, id_movimiento bigint, numero text) language plpgsql as $$
#variable_conflict use_column
declare
    v_det json;
    r record;
    v_suc integer := coalesce(nullif(p->>'id_sucursal', '')::integer, 1);
begin
    if coalesce(p->>'id_proveedor', '') = '' then
        return query select 'Seleccione el cliente'::text, null::bigint, null::text; return;
    end if;
    select json_agg(json_build_array(coalesce(e->>'id_producto', e->>'codigo'), e->>'descripción del artículo',
               nullif(fn_num(e->>'id_unidadventa'), 0)::integer,
               fn_num(e->>'cantidad') * coalesce(nullif(fn_num(e->>'valunidad_venta'), 0), 1), fn_num(e->>'costo_alm'), '-'))
    into v_det
    from json_array_elements(coalesce(p->'modelo', '[]'::json)) e
    where coalesce(e->>'id_producto', e->>'codigo', '') <> '' and coalesce(e->>'estado', '1') not in ('3', '7');
    select * into r from fn_grabar_nota_almacen(nullif(nullif(p->>'id_movimientomov', ''), '0')::bigint, false, v_suc,
        nullif(p->>'id_almacen', '')::integer, null, p->>'id_proveedor', nullif(p->>'fecha', ''), null, '', '',
        'VENTA DIRECTA', coalesce(p->>'glosa', ''), p->>'id_usuario', coalesce(v_det, '[]'::json)::text);
    if r.mensaje <> 'Ok' then
        return query select r.mensaje, null::bigint, null::text; return;
    end if;
    if nullif(p->>'id_comprobante', '') is not null and fn_num(p->>'numero') > 0 then
        update movimiento_almacen m set id_comprobante = (p->>'id_comprobante')::integer, serie = coalesce(p->>'serie', m.serie),
            numero = fn_numero_nota(v_suc, (p->>'id_comprobante')::integer, coalesce(p->>'serie', m.serie))
        where m.id_movimiento = r.id_movimiento
          and (m.id_comprobante, m.serie) is distinct from ((p->>'id_comprobante')::integer, coalesce(p->>'serie', m.serie));
    end if;
    if coalesce(p_credito->>'op_cred', '0') = '1' then
        perform fn_credito_nuevo('C', v_suc, p->>'id_proveedor', nullif(p->>'id_comprobante', '')::integer, p->>'serie',
            p->>'numero', nullif(p->>'fecha', '')::timestamp, nullif(p->>'id_moneda', '')::integer, fn_num(p_credito->>'imp_credito'),
            fn_num(p->>'imp_neto'), 'Credito', nullif(p_credito->>'intervalo_cuota', '')::integer, p->>'id_vendedor',
            p->>'id_usuario', null, null, 'NOTA DE SALIDA', '',
            (select json_agg(json_build_array(c->>'cuota', c->>'fecha', c->>'capital', c->>'intereses', c->>'monto couta'))
             from json_array_elements(coalesce(p_credito->'creditos', '[]'::json)) c)::text);
    end if;
    return query select 'Ok'::text, r.id_movimiento, (select m.numero::text from movimiento_almacen m where m.id_movimiento = r.id_movimiento);
end $$;
