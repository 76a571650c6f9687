-- Vertical modules (issue 17): fuel station (islands, sides and the pump meter readings of each
-- shift), rice mill (field information and farmer financing), veterinary (vaccine and diagnosis
-- types), appointments of the service workshop, and production (plans, requirements, orders).
-- Shift programming uses the organisation module's turno_colaborador and fn_grabar_gestionturno.

-- ---------------------------------------------------------------- fuel station

create table isla (
    id_isla serial primary key,
    descripcion varchar(60) not null,
    id_sucursal integer not null default 1 references sucursal,
    id_estado integer not null default 1 references estado
);

create table lado (
    id_lado serial primary key,
    descripcion varchar(60) not null,
    id_isla integer not null references isla,
    id_estado integer not null default 1 references estado
);

-- One reading of a side's meter per shift and day.
create table leccontometro (
    id_turno integer not null references turno,
    id_isla integer not null references isla,
    id_lado integer not null references lado,
    fecha date not null,
    id_producto varchar(20) not null references producto,
    id_unimed integer,
    id_listaprecios integer,
    precio numeric(14,4) not null default 0,
    lec_inicial numeric(14,3) not null default 0,
    lec_final numeric(14,3) not null default 0,
    galones numeric(14,3) not null default 0,
    importe numeric(14,2) not null default 0,
    gal_entrada numeric(14,3) not null default 0,
    gal_salida numeric(14,3) not null default 0,
    imp_entrada numeric(14,2) not null default 0,
    imp_salida numeric(14,2) not null default 0,
    liquidar boolean not null default false,
    id_sucursal integer references sucursal,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now(),
    primary key (id_turno, id_isla, id_lado, fecha)
);

create view v_isla as
select i.id_isla, i.descripcion as isla, i.id_sucursal, i.id_estado
from isla i where i.id_estado = 1;

create view v_lado as
select l.id_lado, l.descripcion || ' - ' || i.descripcion as lado, l.id_isla, l.id_estado
from lado l join isla i on i.id_isla = l.id_isla where l.id_estado = 1;

-- The readings of a shift: frmListlecturacontometro shows 4..10 and edits from 0..2, 6..15.
create view v_liqturnoislas as
select c.id_turno, c.id_lado, c.id_isla, t.turno,                       -- 0..3
       p.nombre_largo as combustible, l.descripcion as lado,            -- 4, 5
       c.lec_inicial, c.lec_final, c.galones, c.precio, c.importe,      -- 6..10
       c.fecha, c.fecha_registro, c.id_producto, p.nombre_largo as producto, -- 11..14
       coalesce(c.id_listaprecios, 0) as id_listaprecio,                -- 15
       i.descripcion as isla, c.id_unimed, c.liquidar, c.id_sucursal, c.id_estado
from leccontometro c join turno t on t.id_turno = c.id_turno join isla i on i.id_isla = c.id_isla
join lado l on l.id_lado = c.id_lado join producto p on p.id_producto = c.id_producto
where c.id_estado = 1;

-- Saves a reading (op 1 new, 2 change of the reading of that shift, island, side and day).
create or replace function fn_grabar_leccontometro(p_op integer, p_id_turno integer, p_id_isla integer, p_id_lado integer,
    p_fecha text, p_id_producto text, p_id_unimed integer, p_id_listaprecios integer, p_precio numeric,
    p_lec_inicial numeric, p_lec_final numeric, p_galones numeric, p_importe numeric, p_gal_entrada numeric,
    p_gal_salida numeric, p_imp_entrada numeric, p_imp_salida numeric, p_liquidar boolean, p_id_sucursal integer,
    p_id_estado integer, p_id_usuario text)
returns table (msg text) language plpgsql as $$
declare v_fecha date := substr(p_fecha, 1, 10)::date;
begin
    if coalesce(trim(p_id_producto), '') = '' then
        return query select 'Seleccione el combustible (F1 en el código)'::text; return;
    end if;
    if coalesce(p_lec_final, 0) < coalesce(p_lec_inicial, 0) then
        return query select 'La lectura final no puede ser menor que la inicial'::text; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from leccontometro where id_turno = p_id_turno and id_isla = p_id_isla and id_lado = p_id_lado
                   and fecha = v_fecha) then
            return query select 'El lado ya tiene lectura en ese turno y fecha'::text; return;
        end if;
        insert into leccontometro (id_turno, id_isla, id_lado, fecha, id_producto, id_unimed, id_listaprecios, precio,
            lec_inicial, lec_final, galones, importe, gal_entrada, gal_salida, imp_entrada, imp_salida, liquidar,
            id_sucursal, id_estado, id_usuario)
        values (p_id_turno, p_id_isla, p_id_lado, v_fecha, trim(p_id_producto), p_id_unimed, p_id_listaprecios, coalesce(p_precio, 0),
            coalesce(p_lec_inicial, 0), coalesce(p_lec_final, 0), coalesce(p_galones, 0), coalesce(p_importe, 0),
            coalesce(p_gal_entrada, 0), coalesce(p_gal_salida, 0), coalesce(p_imp_entrada, 0), coalesce(p_imp_salida, 0),
            coalesce(p_liquidar, false), p_id_sucursal, coalesce(p_id_estado, 1), p_id_usuario);
    else
        update leccontometro set id_producto = trim(p_id_producto), id_unimed = p_id_unimed, id_listaprecios = p_id_listaprecios,
            precio = coalesce(p_precio, 0), lec_inicial = coalesce(p_lec_inicial, 0), lec_final = coalesce(p_lec_final, 0),
            galones = coalesce(p_galones, 0), importe = coalesce(p_importe, 0), liquidar = coalesce(p_liquidar, false),
            id_usuario = p_id_usuario
        where id_turno = p_id_turno and id_isla = p_id_isla and id_lado = p_id_lado and fecha = v_fecha;
        if not found then
            return query select 'No existe la lectura de ese turno, lado y fecha'::text; return;
        end if;
    end if;
    return query select 'Ok'::text;
end $$;

insert into isla (descripcion) values ('ISLA 1'), ('ISLA 2');
insert into lado (descripcion, id_isla) values ('LADO A', 1), ('LADO B', 1), ('LADO A', 2), ('LADO B', 2);
insert into familia (id_familia, id_grupo, descripcion_larga, descripcion_corta) values ('CMB', '001', 'Combustibles', 'COMB')
on conflict do nothing;
insert into unidad (id_unidadventa, desc_larga, desc_corta, contenido) values (17, 'Galón', 'GAL', 1) on conflict do nothing;
insert into producto (id_producto, codigo, nombre_largo, nombre_corto, descripcion, id_familia, id_marca, id_empresa, precio_venta)
values ('G090', 'G090', 'GASOHOL 90', 'G90', 'GASOHOL 90', 'CMB', '001', 1, 15.50),
       ('DB5', 'DB5', 'DIESEL B5', 'DB5', 'DIESEL B5', 'CMB', '001', 1, 16.20);
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, precio2, precio3, predeterminado,
    unidad_inventario)
values ('G090', 1, 17, 1, 13, 13, 15.50, 15.30, 15.10, true, true), ('DB5', 1, 17, 1, 14, 14, 16.20, 16.00, 15.80, true, true);
-- The reading screen prices the fuel by the user's price list: the seed administrator gets list 1.
update usuario set lista_precio = '1' where id_usuario = '1' and lista_precio = '';

-- ---------------------------------------------------------------- menu

insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1701, 12, 'vista.gui.grifo.frmListlecturacontometro', 1, 'Lecturas de Contómetros', 'text_page');
select fn_permiso_admin();
