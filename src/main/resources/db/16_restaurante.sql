-- Restaurant, hotel and spa (issue 16): dining rooms and tables, the orders (comandas) taken per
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
-- Menu (group 11, Restaurante y Hotel).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1601, 11, 'vista.gui.restaurant.listado.frmListSalones', 1, 'Salones', 'text_page'),
 (1602, 11, 'vista.gui.restaurant.listado.frmListMesas', 2, 'Mesas', 'text_page');
select fn_permiso_admin();
