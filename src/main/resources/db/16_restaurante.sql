-- Restaurant, hotel and spa: dining rooms and tables, the orders (comandas) taken per
-- table, changing and joining tables, the kitchen ticket, splitting and charging a bill, the
-- restaurant reports, the hotel's rooms and check-ins, and the spa point of sale.
--
-- A comanda is an order of the sales module (06_ventas.sql: pedido/det_pedido), as the quotes module
-- (08_cotizaciones.sql) reads its pre-sales; mesa_comanda links it to the tables it occupies.
-- Charging a comanda issues a sale through the sales module's fn_grabar_facturacion_directa.

-- ---------------------------------------------------------------------------------------------
-- Dining rooms and tables (frmListSalones, frmNewSalon, frmListMesas, frmNewMesa).
-- ---------------------------------------------------------------------------------------------
create table salon (
    id_salon integer primary key,
    nombre varchar(100) not null,
    notas varchar(250) not null default '',
    id_sucursal integer not null references sucursal,
    id_estado integer not null default 1 references estado
);

create table mesa (
    id_mesa serial primary key,
    nro_mesa varchar(20) not null,
    nro_sillas integer not null default 0,
    id_salon integer not null references salon,
    posicion integer not null default 0,
    x integer not null default 1,
    y integer not null default 1,
    id_estado integer not null default 1 references estado
);

-- The rooms as frmListSalones reads them (0 id, 1 name, 2 notes, 5 branch, 6 state, 3 state id)
-- and frmNewSalon edits them (4 branch id).
create or replace view v_salon as
select s.id_salon, s.nombre, s.notas, s.id_estado, s.id_sucursal, su.nombre as sucursal, e.descripcion as estado
from salon s join sucursal su on su.id_sucursal = s.id_sucursal
join estado e on e.id_estado = s.id_estado;

-- The tables: frmListMesas reads 0..6, frmNewMesa 8 (room) and 9 (state), frmNewComanda places
-- its buttons by 6 and 7 (the list's state id and the table's position).
create or replace view v_mesa as
select m.id_mesa, m.nro_mesa, m.nro_sillas, s.nombre as salon, su.nombre as sucursal, e.descripcion as estado,
       m.id_estado, m.posicion, m.id_salon, m.id_estado as idestado, s.id_sucursal, m.x, m.y
from mesa m join salon s on s.id_salon = m.id_salon
join sucursal su on su.id_sucursal = s.id_sucursal
join estado e on e.id_estado = m.id_estado;

create or replace function fn_grabar_salon(p_op integer, p_id integer, p_nombre varchar, p_notas varchar,
        p_id_sucursal integer, p_id_estado integer)
returns table (resultado text, id_salon integer) language plpgsql as $$
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre del salón'::text, null::integer; return;
    end if;
    if not exists (select 1 from sucursal s where s.id_sucursal = p_id_sucursal) then
        return query select 'La sucursal no existe'::text, null::integer; return;
    end if;
    if exists (select 1 from salon s where s.id_sucursal = p_id_sucursal and upper(s.nombre) = upper(trim(p_nombre))
               and s.id_salon <> p_id) then
        return query select 'Ya existe un salón con ese nombre en la sucursal'::text, null::integer; return;
    end if;
    if coalesce(p_op, 1) = 1 then
        if exists (select 1 from salon s where s.id_salon = p_id) then
            return query select 'El Id del salón ya está registrado'::text, null::integer; return;
        end if;
        insert into salon (id_salon, nombre, notas, id_sucursal, id_estado)
        values (p_id, trim(p_nombre), coalesce(p_notas, ''), p_id_sucursal, coalesce(p_id_estado, 1));
    else
        update salon s set nombre = trim(p_nombre), notas = coalesce(p_notas, ''), id_sucursal = p_id_sucursal,
            id_estado = coalesce(p_id_estado, 1)
        where s.id_salon = p_id;
        if not found then
            return query select 'El salón no existe'::text, null::integer; return;
        end if;
    end if;
    return query select 'Ok'::text, p_id;
end $$;

create or replace function fn_grabar_mesa(p_op integer, p_id integer, p_nro_mesa varchar, p_nro_sillas integer,
        p_id_salon integer, p_posicion integer, p_x integer, p_y integer, p_id_estado integer)
returns table (resultado text, id_mesa integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if coalesce(trim(p_nro_mesa), '') = '' then
        return query select 'Ingrese el Nro de mesa'::text, null::integer; return;
    end if;
    if not exists (select 1 from salon s where s.id_salon = p_id_salon) then
        return query select 'Seleccione el salon'::text, null::integer; return;
    end if;
    if exists (select 1 from mesa m where m.id_salon = p_id_salon and upper(m.nro_mesa) = upper(trim(p_nro_mesa))
               and (coalesce(p_op, 1) = 1 or m.id_mesa <> p_id)) then
        return query select 'La mesa ya está registrada en el salón'::text, null::integer; return;
    end if;
    if coalesce(p_op, 1) = 1 then
        insert into mesa (nro_mesa, nro_sillas, id_salon, posicion, x, y, id_estado)
        values (trim(p_nro_mesa), coalesce(p_nro_sillas, 0), p_id_salon, coalesce(p_posicion, 0), coalesce(p_x, 1),
                coalesce(p_y, 1), coalesce(p_id_estado, 1))
        returning mesa.id_mesa into v_id;
    else
        update mesa m set nro_mesa = trim(p_nro_mesa), nro_sillas = coalesce(p_nro_sillas, 0), id_salon = p_id_salon,
            posicion = coalesce(p_posicion, 0), x = coalesce(p_x, 1), y = coalesce(p_y, 1),
            id_estado = coalesce(p_id_estado, 1)
        where m.id_mesa = p_id;
        if not found then
            return query select 'La mesa no existe'::text, null::integer; return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

insert into salon (id_salon, nombre, notas, id_sucursal) values
 (1, 'SALON PRINCIPAL', 'PRIMER PISO', 1), (2, 'TERRAZA', 'SEGUNDO PISO', 1);
insert into mesa (nro_mesa, nro_sillas, id_salon, posicion) values
 ('MESA 01', 4, 1, 1), ('MESA 02', 4, 1, 2), ('MESA 03', 6, 1, 3), ('MESA 04', 2, 2, 4);

-- ---------------------------------------------------------------------------------------------
-- The dishes and drinks of the restaurant and the spa's services (not kept in stock), the kitchen
-- ticket's voucher (COMANDA, series C001, which the waiter picks on the point of sale) and the
-- vouchers that the payment dialog issues (process 2, PUNTO DE VENTA).
-- ---------------------------------------------------------------------------------------------
insert into familia values ('010', '001', 'Platos de fondo', 'PLATOS', 1), ('011', '001', 'Spa', 'SPA', 1)
on conflict do nothing;
insert into producto (id_producto, codigo, nombre_largo, nombre_corto, id_familia, id_marca, id_color, id_empresa, servicio) values
 ('000901', '000901', 'LOMO SALTADO', 'LOMO SALTADO', '010', '001', 1, 1, true),
 ('000902', '000902', 'CEVICHE MIXTO', 'CEVICHE', '010', '001', 1, 1, true),
 ('000903', '000903', 'CHICHA MORADA JARRA', 'CHICHA', '001', '001', 1, 1, true),
 ('000904', '000904', 'MASAJE RELAJANTE', 'MASAJE', '011', '001', 1, 1, true);
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, precio2, precio3,
       predeterminado, unidad_inventario, pred_compra) values
 ('000901', 1, 1, 1, 12, 12, 28, 27, 26, true, true, true),
 ('000902', 1, 1, 1, 14, 14, 32, 31, 30, true, true, true),
 ('000903', 1, 1, 1, 4, 4, 12, 11, 10, true, true, true),
 ('000904', 1, 1, 1, 20, 20, 80, 75, 70, true, true, true);

insert into comprobante (id_comprobante, descripcion, descripcion_corta, codigo_sunat, prefix)
values (60, 'COMANDA', 'CMD', '00', '') on conflict do nothing;
insert into config_series (id_empresa, id_sucursal, id_almacen, id_comprobante, id_tranzaccion, serie, plantilla)
values (1, 1, 1, 60, '20', 'C001', 'D:\Sistemas\app-resort-v2\Plantillas\ventas\restaurante\Comanda.jasper');
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado) values
 ('1', 1, 4, 60, 'C001', true),
 ('1', 1, 2, 1, 'T001', true), ('1', 1, 2, 2, 'B001', true), ('1', 1, 2, 3, 'F001', true);

-- The products of the touch points of sale (frmTPVSpa, frmComandaLite read them by name), in their
-- default unit of the default price list; the picture is a blank one when the product has none.
create or replace view V_PRODUCTOSTPVREST as
select p.id_producto, p.nombre_largo as producto, pu.precio1, pu.precio2, pu.precio3, u.desc_corta as unidad,
       pu.id_lista as id_listaprecio, pu.id_unidadventa, pu.val_unidad, pu.val_minimo, pu.coste, p.id_empresa,
       p.sujet_percepcion, (pu.tipo_venta = 2) as id_tipoventa,
       case when p.sujet_percepcion then 2.00 else 0.00 end::numeric(8,2) as imp_igv,
       p.servicio, coalesce(p.image, decode('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==', 'base64')) as image,
       p.id_familia
from producto p
join producto_unidad pu on pu.id_producto = p.id_producto and pu.predeterminado and pu.id_estado = 1
join lista_precio l on l.id_listaprecio = pu.id_lista and l.predeterminado
join unidad u on u.id_unidadventa = pu.id_unidadventa
where p.id_estado = 1;


-- ---------------------------------------------------------------------------------------------
-- Comandas: the orders of the tables. A table is occupied while a row of mesa_comanda holds it;
-- joined tables share their comanda (principal false). The lines remember what of them was
-- already charged (cantidad_pagada), so that a bill can be split.
-- ---------------------------------------------------------------------------------------------
alter table det_pedido add column if not exists cantidad_pagada numeric(14,4) not null default 0;

create table mesa_comanda (
    id_mesacomanda serial primary key,
    id_mesa integer not null references mesa,
    id_pedido integer not null,
    id_sucursal integer not null,
    id_mesero varchar(20),
    fecha timestamp not null default now(),
    principal boolean not null default true,
    ocupado boolean not null default true,
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);
create unique index mesa_comanda_ocupada on mesa_comanda (id_mesa) where ocupado;

-- The active tables and their open comanda, as frmTPVSpa reads them: 0 id, 1 table, 10 occupied,
-- 11 comanda, 12 branch, 13 mesa_comanda (0 for a free table).
create or replace view v_mesacomanda as
select m.id_mesa, m.nro_mesa, m.nro_sillas, s.nombre as salon, su.nombre as sucursal, e.descripcion as estado,
       m.id_estado, m.posicion, m.id_salon, coalesce(me.nombres, '') as mesero,
       (mc.id_mesacomanda is not null) as ocupado,
       coalesce(mc.id_pedido, 0) as id_cotizapreventa,
       coalesce(mc.id_sucursal, s.id_sucursal) as id_sucursal,
       coalesce(mc.id_mesacomanda, 0) as id_mesacomanda,
       coalesce(mc.principal, true) as principal
from mesa m join salon s on s.id_salon = m.id_salon
join sucursal su on su.id_sucursal = s.id_sucursal
join estado e on e.id_estado = m.id_estado
left join mesa_comanda mc on mc.id_mesa = m.id_mesa and mc.ocupado
left join persona me on me.id_persona = mc.id_mesero
where m.id_estado = 1 and s.id_estado = 1;

-- The lines of a point-of-sale grid (column names in lower case) with the names that the sales
-- module's functions read: "Cant." is the quantity, "valunidad" the unit's factor, and the quick
-- comanda names its price "Precio(S/.)" and its total "Sub-Total(S/.)".
create or replace function fn_lineas_comanda(p json) returns json language sql immutable as $$
    select coalesce(json_agg((e::jsonb || jsonb_build_object('cantidad', coalesce(e->>'cant.', e->>'cantidad'),
               'valunidad_venta', coalesce(e->>'valunidad_venta', e->>'valunidad'),
               'precio', coalesce(e->>'precio', e->>'precio(s/.)'),
               'total', coalesce(e->>'total', e->>'sub-total(s/.)')))::json order by n), '[]'::json)
    from json_array_elements(coalesce(p, '[]'::json)) with ordinality x(e, n);
$$;

-- Gives back to the lines of an order what was charged of each product (p_pagado: [{id_producto,
-- cantidad}]), line by line in item order, as far as each line's quantity goes.
create or replace function fn_aplicar_pagado(p_id integer, p_id_sucursal integer, p_pagado json) returns void
language plpgsql as $$
declare r record; d record; v_resto numeric; v_toma numeric;
begin
    for r in select e->>'id_producto' as id_producto, sum(fn_num(e->>'cantidad')) as cantidad
             from json_array_elements(coalesce(p_pagado, '[]'::json)) e group by 1 loop
        v_resto := r.cantidad;
        for d in select x.item, x.cantidad - x.cantidad_pagada as pendiente from det_pedido x
                 where x.id_pedido = p_id and x.id_sucursal = p_id_sucursal and x.id_producto = r.id_producto
                 order by x.item loop
            exit when v_resto <= 0;
            v_toma := least(v_resto, greatest(d.pendiente, 0));
            update det_pedido x set cantidad_pagada = x.cantidad_pagada + v_toma
            where x.id_pedido = p_id and x.id_sucursal = p_id_sucursal and x.item = d.item;
            v_resto := v_resto - v_toma;
        end loop;
    end loop;
end $$;

-- Saves the comanda of a table (LogPreventa.GrabarComanda: the IdPreventa bean as JSON, its grid
-- in "modelo"). A new comanda takes the table (refused when it is occupied); an edit rewrites the
-- lines and keeps what was already charged of them. The order itself is the sales module's
-- (fn_grabar_pedido). Returns Ok, id, branch, number.
create or replace function fn_grabar_comanda(p json)
returns table (resultado text, id_pedido integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_op integer := coalesce(nullif(p->>'op', '')::integer, 1);
    v_mesa integer := nullif(fn_num(p->>'id_mesa'), 0)::integer;
    v_id integer := nullif(fn_num(p->>'id_cotizapreventa'), 0)::integer;
    v_suc integer := nullif(fn_num(p->>'id_sucursal'), 0)::integer;
    v_pagado json;
    r record;
begin
    if v_mesa is null then
        return query select 'Seleccione correctamente una mesa para ingresar la comanda'::text, null::integer,
            null::integer, null::varchar;
        return;
    end if;
    if v_op = 1 and exists (select 1 from mesa_comanda mc where mc.id_mesa = v_mesa and mc.ocupado) then
        return query select 'La mesa ya tiene una comanda abierta'::text, null::integer, null::integer, null::varchar;
        return;
    end if;
    if v_op <> 1 then
        select json_agg(json_build_object('id_producto', d.id_producto, 'cantidad', d.cantidad_pagada)) into v_pagado
        from det_pedido d where d.id_pedido = v_id and d.id_sucursal = v_suc and d.cantidad_pagada > 0;
    end if;
    select * into r from fn_grabar_pedido((p::jsonb || jsonb_build_object('modelo', fn_lineas_comanda(p->'modelo')))::json) g;
    if r.resultado <> 'Ok' then
        return query select r.resultado, null::integer, null::integer, null::varchar;
        return;
    end if;
    if v_op = 1 then
        insert into mesa_comanda (id_mesa, id_pedido, id_sucursal, id_mesero)
        values (v_mesa, r.id_pedido, r.id_sucursal, nullif(p->>'id_mesero', ''));
    else
        perform fn_aplicar_pagado(r.id_pedido, r.id_sucursal, v_pagado);
    end if;
    return query select 'Ok'::text, r.id_pedido, r.id_sucursal, r.numero;
end $$;

-- Moves the comanda of a table (its mesa_comanda row) to a free table (frmCambiarMesa).
create or replace function fn_cambiar_mesa(p_id_mesacomanda integer, p_id_mesa integer)
returns table (resultado text) language plpgsql as $$
begin
    if not exists (select 1 from mesa_comanda mc where mc.id_mesacomanda = p_id_mesacomanda and mc.ocupado) then
        return query select 'Seleccione una mesa ocupada'::text; return;
    end if;
    if exists (select 1 from mesa_comanda mc where mc.id_mesa = p_id_mesa and mc.ocupado) then
        return query select 'La mesa de destino está ocupada'::text; return;
    end if;
    update mesa_comanda mc set id_mesa = p_id_mesa where mc.id_mesacomanda = p_id_mesacomanda;
    return query select 'Ok'::text;
end $$;

-- Joins free tables (p_mesas: their ids) to the comanda of a table (frmJuntarMesas).
create or replace function fn_juntar_mesas(p_id_mesacomanda integer, p_id_mesero varchar, p_mesas json)
returns table (resultado text) language plpgsql as $$
declare mc mesa_comanda%rowtype; v_mesa integer;
begin
    select * into mc from mesa_comanda x where x.id_mesacomanda = p_id_mesacomanda and x.ocupado;
    if mc.id_mesacomanda is null then
        return query select 'Seleccione una mesa ocupada'::text; return;
    end if;
    if json_array_length(coalesce(p_mesas, '[]'::json)) = 0 then
        return query select 'Seleccione las mesas que desea juntar'::text; return;
    end if;
    for v_mesa in select fn_num(e::text)::integer from json_array_elements_text(p_mesas) e loop
        if exists (select 1 from mesa_comanda x where x.id_mesa = v_mesa and x.ocupado) then
            return query select ('La mesa ' || (select m.nro_mesa from mesa m where m.id_mesa = v_mesa) || ' está ocupada')::text;
            return;
        end if;
        insert into mesa_comanda (id_mesa, id_pedido, id_sucursal, id_mesero, principal)
        values (v_mesa, mc.id_pedido, mc.id_sucursal, coalesce(nullif(p_id_mesero, ''), mc.id_mesero), false);
    end loop;
    return query select 'Ok'::text;
end $$;

-- The lines of a comanda with what is still to be charged of them (frmNewDividirCuenta: the
-- columns of v_detcotizaprevente, 34 the quantity pending, which it filters on).
create or replace view v_detallecomanda as
select d.item, d.tipo, d.id_producto, d.descripcion, coalesce(d.unidad, un.desc_corta, '') as unidad,   -- 0..4
       d.cantidad, coalesce(d.lista, '') as lista, d.precio, d.porc_dscto,                               -- 5..8
       round((d.cantidad - d.cantidad_pagada) * d.precio, 2) as total, false as agrega,                  -- 9, 10
       coalesce(d.id_unidad, 0) as id_unidad, coalesce(d.id_lista, 0) as id_lista, d.subtotal, d.porc_igv, d.imp_bruto, -- 11..15
       true as cantidad_edita, false as controla_stock, d.costo, '1'::varchar as estado,                 -- 16..19
       d.val_unidad, 0::numeric as valor_minimo, d.imp_igv, d.imp_dscto, 0 as op, d.item as id_old,      -- 20..25
       d.id_pedido as id_cotizapreventa, d.id_sucursal, p.id_empresa, d.id_almacen,                      -- 26..29
       coalesce(d.id_unidad, 0) as id_unidadventa, d.val_unidad as val_unidadventa, 0::numeric as stock, -- 30..32
       d.precio as precio_lista, d.cantidad - d.cantidad_pagada as cantidad_pendiente,                   -- 33, 34
       false as tv, false as sujeto_percepcion, '0.00'::varchar as porcentpercep,                        -- 35..37
       '0.00'::varchar as imp_percepcion, '0.00'::varchar as presinpercep, '0.00'::varchar as totsinpercep, -- 38..40
       d.cantidad_pagada
from det_pedido d
join pedido p on p.id_pedido = d.id_pedido and p.id_sucursal = d.id_sucursal
left join unidad un on un.id_unidadventa = d.id_unidad
where p.id_estado <> 3
order by d.id_pedido, d.item;

-- ---------------------------------------------------------------------------------------------
-- Charging at the touch points of sale (LogFacturacion.GrabarPuntoVentaRapida, GrabarVentaTouch):
-- the IdFacturacion, IdCaja and IdCreditos beans as JSON. The sale is the sales module's
-- (fn_grabar_facturacion_directa); when it charges a comanda, what it sold of each product is
-- marked charged on the comanda's lines, and once nothing is left to charge the comanda is
-- invoiced and its tables are free. Returns Ok, id_facturacion, id_sucursal, number.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_grabar_venta_touch(p json, p_caja json, p_credito json)
returns table (resultado text, id_facturacion integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_prev integer := nullif(fn_num(p->>'id_cotizapreventa'), 0)::integer;
    v_sucprev integer := nullif(fn_num(p->>'id_sucursalpreventa'), 0)::integer;
    v_det json := fn_lineas_comanda(p->'modelo');
    r record;
begin
    if v_prev is not null and not exists (select 1 from pedido pe where pe.id_pedido = v_prev
            and pe.id_sucursal = v_sucprev and pe.id_estado <> 3 and pe.id_facturacion is null) then
        return query select 'La comanda ya fue cobrada o está anulada'::text, null::integer, null::integer, null::varchar;
        return;
    end if;
    select * into r from fn_grabar_facturacion_directa(
        coalesce(nullif(p->>'op', '')::integer, 1), nullif(fn_num(p->>'id_facturacion'), 0)::integer,
        (p->>'id_sucursal')::integer, (p->>'id_comprobante')::integer, p->>'serie_facturacion',
        p->>'numdoc_facturacion', case when p->>'fecha_venta' ~ '^\d{4}-\d{2}-\d{2}' then p->>'fecha_venta' end,
        p->>'id_cliente', nullif(fn_num(p->>'id_direccion'), 0)::bigint, p->>'id_vendedor',
        coalesce(nullif(fn_num(p->>'id_moneda'), 0)::integer, 1), nullif(fn_num(p->>'id_tipocambio'), 0)::integer,
        coalesce(nullif(fn_num(p->>'id_tipoventa'), 0)::integer, 1), nullif(fn_num(p->>'id_igv'), 0)::integer,
        coalesce(nullif(fn_num(p->>'id_operacion'), 0)::integer, 1), fn_num(p->>'imp_bruto'), fn_num(p->>'imp_dscto'),
        fn_num(p->>'valor_venta'), fn_num(p->>'imp_igv'), fn_num(p->>'imp_total'), fn_num(p->>'imp_percepcion'),
        fn_num(p->>'imp_icper'), fn_num(p->>'imp_neto'), p->>'glosa', p->>'ordencompra', p->>'id_usuario',
        v_prev, v_sucprev, p->>'tipo_documento', p->>'dni_cliente', p->>'nomape_cliente', p->>'direccion_cliente',
        coalesce((p->>'pendiente')::boolean, false), coalesce((p->>'flagnodsctastock')::boolean, false), false, false,
        v_det, '[]'::json, '[]'::json, '[]'::json, '[]'::json, coalesce(p_caja, '{}'::json), coalesce(p_credito, '{}'::json)) g;
    if r.resultado <> 'Ok' or v_prev is null then
        return query select r.resultado, r.id_facturacion, r.id_sucursal, r.numero;
        return;
    end if;
    perform fn_aplicar_pagado(v_prev, v_sucprev, v_det);
    if not exists (select 1 from det_pedido d where d.id_pedido = v_prev and d.id_sucursal = v_sucprev
                   and d.cantidad_pagada < d.cantidad) then
        update pedido pe set id_facturacion = r.id_facturacion, id_sucursalfacturacion = r.id_sucursal
        where pe.id_pedido = v_prev and pe.id_sucursal = v_sucprev;
        update mesa_comanda mc set ocupado = false where mc.id_pedido = v_prev and mc.id_sucursal = v_sucprev;
    end if;
    return query select r.resultado, r.id_facturacion, r.id_sucursal, r.numero;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Restaurant reports (frmReportes): the live sales between two days (dd/MM/yyyy, as the screen
-- sends them).
-- ---------------------------------------------------------------------------------------------
-- Products ranked by what they sold.
create or replace function fn_ranking_producto(p_fecha_ini text, p_fecha_fin text)
returns table (ranking bigint, id_producto varchar, producto varchar, cantidad numeric, importe numeric)
language sql stable as $$
    select row_number() over (order by sum(d.total) desc, d.id_producto), d.id_producto, max(d.descripcion)::varchar,
           sum(d.cantidad), sum(d.total)
    from facturacion f join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
    where f.id_estado <> 3 and f.fecha_venta::date between to_date(p_fecha_ini, 'DD/MM/YYYY') and to_date(p_fecha_fin, 'DD/MM/YYYY')
    group by d.id_producto
    order by 1;
$$;

-- Items and amounts sold by each seller (waiter).
create or replace function fn_ventas_vendor(p_fecha_ini text, p_fecha_fin text)
returns table (id_vendedor varchar, vendedor varchar, documentos bigint, items bigint, cantidad numeric, importe numeric)
language sql stable as $$
    select coalesce(f.id_vendedor, '')::varchar, coalesce(v.nombres, 'SIN VENDEDOR')::varchar, count(distinct f.id_facturacion),
           count(*), sum(d.cantidad), sum(d.total)
    from facturacion f join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
    left join persona v on v.id_persona = f.id_vendedor
    where f.id_estado <> 3 and f.fecha_venta::date between to_date(p_fecha_ini, 'DD/MM/YYYY') and to_date(p_fecha_fin, 'DD/MM/YYYY')
    group by 1, 2
    order by 6 desc;
$$;

-- The documents a seller issued (all sellers when none is given).
create or replace function fn_documentos_por_vendedor(p_fecha_ini text, p_fecha_fin text, p_id_vendedor text)
returns table (vendedor varchar, fecha_venta timestamp, documento text, comprobante varchar, cliente varchar,
               imp_total numeric, estado varchar)
language sql stable as $$
    select coalesce(v.nombres, 'SIN VENDEDOR')::varchar, f.fecha_venta, f.serie || '-' || f.numero, c.descripcion,
           coalesce(f.nomape_cliente, p.nombres)::varchar, f.imp_total, e.descripcion
    from facturacion f join comprobante c on c.id_comprobante = f.id_comprobante
    join persona p on p.id_persona = f.id_cliente
    join estado e on e.id_estado = f.id_estado
    left join persona v on v.id_persona = f.id_vendedor
    where f.fecha_venta::date between to_date(p_fecha_ini, 'DD/MM/YYYY') and to_date(p_fecha_fin, 'DD/MM/YYYY')
      and (coalesce(p_id_vendedor, '') = '' or f.id_vendedor = p_id_vendedor)
    order by 1, f.fecha_venta;
$$;

-- What each table took: the live sales that charged its comandas.
create or replace function fn_liquidacion_x_mesa(p_fecha_ini text, p_fecha_fin text)
returns table (salon varchar, mesa varchar, comandas bigint, documentos bigint, importe numeric)
language sql stable as $$
    select s.nombre, m.nro_mesa, count(distinct mc.id_pedido), count(distinct f.id_facturacion), sum(f.imp_total)
    from facturacion f
    join mesa_comanda mc on mc.id_pedido = f.id_cotizapreventa and mc.id_sucursal = f.id_sucursalpreventa and mc.principal
    join mesa m on m.id_mesa = mc.id_mesa
    join salon s on s.id_salon = m.id_salon
    where f.id_estado <> 3 and f.fecha_venta::date between to_date(p_fecha_ini, 'DD/MM/YYYY') and to_date(p_fecha_fin, 'DD/MM/YYYY')
    group by s.nombre, m.nro_mesa
    order by 1, 2;
$$;

-- ---------------------------------------------------------------------------------------------
-- Hotel (frmPlanning, frmNewChecking, frmNewHuesped): rooms, and the check-ins of the guests. A
-- check-in is a pre-sale (pedido, voucher PREVENTA) of the nights at the room's price, which the
-- pre-sales of the quotes module invoice; the room is taken while that pre-sale is live and not
-- invoiced. Guests are the customers (persona) of 04_clientes.sql.
-- ---------------------------------------------------------------------------------------------
create table tipo_habitacion (
    id_tipohabitacion integer primary key,
    descripcion varchar(60) not null,
    id_estado integer not null default 1 references estado
);

create table habitacion (
    id_habitacion serial primary key,
    numero varchar(20) not null,
    id_tipohabitacion integer not null references tipo_habitacion,
    piso integer not null default 1,
    precio numeric(14,2) not null default 0,
    id_sucursal integer not null default 1 references sucursal,
    id_estado integer not null default 1 references estado
);

create table checkin (
    id_checkin serial primary key,
    id_pedido integer not null,
    id_sucursal integer not null,
    id_habitacion integer not null references habitacion,
    fecha_ingreso date not null,
    fecha_salida date not null,
    noches integer not null,
    precio numeric(14,2) not null,
    huespedes integer not null default 1,
    observaciones text not null default '',
    foreign key (id_pedido, id_sucursal) references pedido on delete cascade
);

insert into tipo_habitacion values (1, 'SIMPLE', 1), (2, 'DOBLE', 1), (3, 'MATRIMONIAL', 1), (4, 'SUITE', 1);
insert into habitacion (numero, id_tipohabitacion, piso, precio) values
 ('101', 1, 1, 80), ('102', 2, 1, 120), ('103', 3, 1, 150), ('201', 2, 2, 120), ('202', 4, 2, 250);
insert into familia values ('012', '001', 'Hotel', 'HOTEL', 1) on conflict do nothing;
insert into producto (id_producto, codigo, nombre_largo, nombre_corto, id_familia, id_marca, id_color, id_empresa, servicio)
values ('000905', '000905', 'HOSPEDAJE', 'HOSPEDAJE', '012', '001', 1, 1, true);
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, precio2, precio3,
       predeterminado, unidad_inventario, pred_compra)
values ('000905', 1, 1, 1, 0, 0, 80, 80, 80, true, true, true);

-- The live check-in of each room (not annulled, not invoiced).
create or replace view v_checkin_activo as
select ck.*, p.id_cliente, coalesce(p.nomape_cliente, c.nombres) as huesped
from checkin ck join pedido p on p.id_pedido = ck.id_pedido and p.id_sucursal = ck.id_sucursal
join persona c on c.id_persona = p.id_cliente
where p.id_estado <> 3 and p.id_facturacion is null;

-- The rooms as frmPlanning draws them: 0 id, 1 number, 2 its guest (LIBRE when free), 4 taken,
-- 7 type, 8 the check-in's pre-sale and 9 its branch.
create or replace view v_habitacion as
select h.id_habitacion, h.numero, coalesce(a.huesped, 'LIBRE') as huesped, h.precio,
       (a.id_checkin is not null) as ocupado, h.piso, h.id_tipohabitacion, t.descripcion as tipo_habitacion,
       coalesce(a.id_pedido, 0) as id_cotizapreventa, coalesce(a.id_sucursal, h.id_sucursal) as id_sucursal,
       coalesce(a.id_checkin, 0) as id_checkin, h.id_estado
from habitacion h join tipo_habitacion t on t.id_tipohabitacion = h.id_tipohabitacion
left join v_checkin_activo a on a.id_habitacion = h.id_habitacion
where h.id_estado = 1;

-- The check-ins, in the positions of V_CABPREVENTA (which frmNewPreventa also reads when a stay is
-- edited there) and, from 28, the stay: 28 room id, 29 room, 30 type, 31 what is left to invoice,
-- 32 in, 33 out, 34 nights, 35 price, 36 voucher, 38 guests, 39 notes, 40 check-in id.
create or replace view V_CABCHECKIN as
select p.serie || '-' || p.numero as documento, p.fecha,
       coalesce(p.doc_cliente, c.documento) as doc_persona, coalesce(p.nomape_cliente, c.nombres) as cliente,
       coalesce(m.simbolo, '') as moneda,
       p.imp_bruto, p.imp_dscto, p.valor_venta, p.imp_igv, 0::numeric(14,2) as imp_percepcion, p.imp_total,  -- 5..10
       coalesce(u.usuario, '') as usuario,
       case when p.id_facturacion is not null and p.id_estado = 1 then 'Facturado' else e.descripcion end as estado, -- 12
       p.serie, p.numero, coalesce(v.nombres, '') as vendedor, coalesce(p.id_vendedor, '') as id_vendedor,     -- 13..16
       coalesce(p.glosa, '') as glosa, p.id_cliente, coalesce(p.id_direccion, 0) as id_direccion,              -- 17..19
       p.id_moneda, p.id_tipoventa, coalesce(p.id_operacion, 1) as id_operacion,                                 -- 20..22
       coalesce(p.tipo_documento, '') as tipo_documento, p.id_estado, p.id_empresa,                             -- 23..25
       p.id_pedido as id_cotizapreventa, p.id_sucursal,                                                        -- 26, 27
       ck.id_habitacion, h.numero as habitacion, t.descripcion as tipo_habitacion,                              -- 28..30
       greatest(p.imp_total - coalesce((select sum(f.imp_total) from facturacion f where f.id_cotizapreventa = p.id_pedido
                and f.id_sucursalpreventa = p.id_sucursal and f.id_estado <> 3), 0), 0)::numeric(14,2) as pendiente, -- 31
       ck.fecha_ingreso, ck.fecha_salida, ck.noches, ck.precio,                                                  -- 32..35
       p.id_comprobante, coalesce(p.id_tranzaccion, '20') as id_tranzaccion,                                     -- 36, 37
       ck.huespedes, ck.observaciones, ck.id_checkin                                                             -- 38..40
from checkin ck
join pedido p on p.id_pedido = ck.id_pedido and p.id_sucursal = ck.id_sucursal
join persona c on c.id_persona = p.id_cliente
join estado e on e.id_estado = p.id_estado
join habitacion h on h.id_habitacion = ck.id_habitacion
join tipo_habitacion t on t.id_tipohabitacion = h.id_tipohabitacion
left join persona v on v.id_persona = p.id_vendedor
left join usuario u on u.id_usuario = p.id_usuario
left join moneda m on m.id_moneda = p.id_moneda;

-- Saves a check-in (op 1 new, 2 edit): its pre-sale (one line: the nights at the price, through
-- the sales module's fn_grabar_pedido, in the user's pre-sale series) and the stay. Returns Ok, id,
-- branch, number.
create or replace function fn_grabar_checkin(p_op integer, p_id_pedido integer, p_id_sucursal integer,
        p_id_habitacion integer, p_id_cliente varchar, p_fecha_ingreso date, p_fecha_salida date, p_huespedes integer,
        p_precio numeric, p_observaciones text, p_id_usuario varchar, p_id_vendedor varchar)
returns table (resultado text, id_pedido integer, id_sucursal integer, numero varchar)
language plpgsql as $$
declare
    v_noches integer := p_fecha_salida - p_fecha_ingreso;
    v_total numeric := round((p_fecha_salida - p_fecha_ingreso) * coalesce(p_precio, 0), 2);
    v_igv numeric := coalesce((select i.imp_igv from igv i where not i.is_percepcion order by i.predeterminado desc, i.id_igv limit 1), 18);
    v_vv numeric;
    v_hab record;
    v_cli record;
    r record;
begin
    if coalesce(trim(p_id_cliente), '') = '' then
        return query select 'Ingrese el huésped'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if p_fecha_ingreso is null or p_fecha_salida is null or p_fecha_salida <= p_fecha_ingreso then
        return query select 'La fecha de salida debe ser posterior a la de ingreso'::text, null::integer, null::integer, null::varchar;
        return;
    end if;
    if coalesce(p_precio, 0) <= 0 then
        return query select 'Ingrese el precio por noche'::text, null::integer, null::integer, null::varchar; return;
    end if;
    select h.numero, t.descripcion into v_hab from habitacion h join tipo_habitacion t using (id_tipohabitacion)
    where h.id_habitacion = p_id_habitacion;
    if v_hab is null then
        return query select 'Seleccione la habitación'::text, null::integer, null::integer, null::varchar; return;
    end if;
    if exists (select 1 from v_checkin_activo a where a.id_habitacion = p_id_habitacion
               and (coalesce(p_op, 1) = 1 or a.id_pedido <> p_id_pedido)) then
        return query select ('La habitación ' || v_hab.numero || ' está ocupada')::text, null::integer, null::integer, null::varchar;
        return;
    end if;
    select x.documento, x.nombres into v_cli from persona x where x.id_persona = p_id_cliente;
    v_vv := round(v_total / (1 + v_igv / 100), 2);
    select * into r from fn_grabar_pedido(json_build_object(
        'op', coalesce(p_op, 1), 'id_cotizapreventa', p_id_pedido, 'id_sucursal', p_id_sucursal, 'id_comprobante', 13,
        'serie', coalesce((select nullif(u.serie_pedido, '') from usuario u where u.id_usuario = p_id_usuario), '0001'),
        'id_cliente', p_id_cliente, 'dni_cliente', v_cli.documento, 'nomape_cliente', v_cli.nombres,
        'id_vendedor', p_id_vendedor, 'id_usuario', p_id_usuario, 'imp_bruto', v_total, 'valor_venta', v_vv,
        'imp_igv', v_total - v_vv, 'imp_total', v_total, 'glosa', 'HOSPEDAJE HABITACION ' || v_hab.numero,
        'modelo', json_build_array(json_build_object('id_producto', '000905',
            'descripción del artículo', 'HOSPEDAJE HAB. ' || v_hab.numero || ' ' || v_hab.descripcion || ' (' ||
                to_char(p_fecha_ingreso, 'DD/MM/YYYY') || ' - ' || to_char(p_fecha_salida, 'DD/MM/YYYY') || ')',
            'id_unidad', 1, 'u.media', 'UND', 'id_lista', 1, 'cantidad', v_noches, 'precio', p_precio, 'total', v_total,
            'subtotal', v_vv, 'porcentigv', v_igv, 'impbruto', v_total, 'imp.igv', v_total - v_vv)))) g;
    if r.resultado <> 'Ok' then
        return query select r.resultado, null::integer, null::integer, null::varchar; return;
    end if;
    if coalesce(p_op, 1) = 1 then
        insert into checkin (id_pedido, id_sucursal, id_habitacion, fecha_ingreso, fecha_salida, noches, precio, huespedes,
            observaciones)
        values (r.id_pedido, r.id_sucursal, p_id_habitacion, p_fecha_ingreso, p_fecha_salida, v_noches, p_precio,
            coalesce(p_huespedes, 1), coalesce(p_observaciones, ''));
    else
        update checkin ck set id_habitacion = p_id_habitacion, fecha_ingreso = p_fecha_ingreso, fecha_salida = p_fecha_salida,
            noches = v_noches, precio = p_precio, huespedes = coalesce(p_huespedes, 1),
            observaciones = coalesce(p_observaciones, '')
        where ck.id_pedido = r.id_pedido and ck.id_sucursal = r.id_sucursal;
    end if;
    return query select 'Ok'::text, r.id_pedido, r.id_sucursal, r.numero;
end $$;


-- ---------------------------------------------------------------------------------------------
-- Menu (group 11, Restaurante y Hotel).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1601, 11, 'vista.gui.restaurant.listado.frmListSalones', 1, 'Salones', 'text_page'),
 (1602, 11, 'vista.gui.restaurant.listado.frmListMesas', 2, 'Mesas', 'text_page'),
 (1603, 11, 'vista.gui.Spa.frmTPVSpa', 3, 'Comandas por mesa (TPV)', 'text_page'),
 (1604, 11, 'vista.gui.restaurant.Operaciones.frmNewComanda', 4, 'Comanda', 'text_page'),
 (1605, 11, 'vista.gui.restaurant.Operaciones.frmComandaLite', 5, 'Comanda rápida', 'text_page'),
 (1606, 11, 'vista.gui.hoteles.frmPlanning', 6, 'Planning de habitaciones', 'text_page');
select fn_permiso_admin();
