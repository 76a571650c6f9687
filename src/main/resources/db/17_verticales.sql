-- Vertical modules: fuel station (islands, sides and the pump meter readings of each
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
insert into familia (id_familia, id_grupo, descripcion_larga, descripcion_corta) values ('020', '001', 'Combustibles', 'COMB')
on conflict do nothing;
insert into unidad (id_unidadventa, desc_larga, desc_corta, contenido) values (17, 'Galón', 'GAL', 1) on conflict do nothing;
insert into producto (id_producto, codigo, nombre_largo, nombre_corto, descripcion, id_familia, id_marca, id_empresa, precio_venta)
values ('G090', 'G090', 'GASOHOL 90', 'G90', 'GASOHOL 90', '020', '001', 1, 15.50),
       ('DB5', 'DB5', 'DIESEL B5', 'DB5', 'DIESEL B5', '020', '001', 1, 16.20);
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, precio2, precio3, predeterminado,
    unidad_inventario)
values ('G090', 1, 17, 1, 13, 13, 15.50, 15.30, 15.10, true, true), ('DB5', 1, 17, 1, 14, 14, 16.20, 16.00, 15.80, true, true);
-- The reading screen prices the fuel by the user's price list: the seed administrator gets list 1.
update usuario set lista_precio = '1' where id_usuario = '1' and lista_precio = '';

-- ---------------------------------------------------------------- rice mill

create table campana (
    id_campana serial primary key,
    codigo varchar(10) not null,
    descripcion varchar(80) not null,
    fecha_inicio date,
    fecha_fin date,
    id_estado integer not null default 1 references estado
);

create table tipo_siembra (
    id_tipsiembra serial primary key,
    codigo varchar(10) not null,
    descripcion varchar(80) not null,
    id_estado integer not null default 1 references estado
);

create table tipo_cosecha (
    id_tipocosecha serial primary key,
    codigo varchar(10) not null,
    descripcion varchar(80) not null,
    id_estado integer not null default 1 references estado
);

-- The field information: a farmer's sowing, visited by a field inspector (recorredor).
create table infochacra (
    id_infochacra serial primary key,
    id_sucursal integer not null default 1 references sucursal,
    id_proveedor varchar(20) not null references persona,
    id_dirproveedor integer,
    id_recorredor varchar(20) references persona,
    id_campana integer references campana,
    id_zona integer,
    ubicacion varchar(250) not null default '',
    fecha_visita timestamp,
    fecha_siembra timestamp,
    fecha_cosecha timestamp,
    id_tipsiembra integer references tipo_siembra,
    id_tipocosecha integer references tipo_cosecha,
    id_variedad varchar(10),
    num_hectarias numeric(12,2) not null default 0,
    toneladas_xhectaria numeric(12,2) not null default 0,
    semilla_certificada boolean not null default false,
    id_calificacion integer references estado,
    edad_cultivo varchar(60) not null default '',
    observaciones text not null default '',
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now()
);

-- The financing of a farmer's sowing: a credit for the hectares at an amount per hectare.
create table habilitacion (
    id_habilitacion serial primary key,
    id_sucursal integer not null default 1 references sucursal,
    id_comprobante integer references comprobante,
    serie varchar(6) not null default '',
    numero varchar(10) not null default '',
    fec_habilitacion timestamp not null,
    id_proveedor varchar(20) not null references persona,
    id_dirproveedor integer,
    id_habilitador varchar(20) references persona,
    id_infochacra integer references infochacra,
    id_sucursalinfo integer,
    nro_hs numeric(12,2) not null default 0,
    imp_xhs numeric(14,2) not null default 0,
    imp_habilitacion numeric(14,2) not null default 0,
    imp_credito numeric(14,2) not null default 0,
    imp_pendiente numeric(14,2) not null default 0,
    id_concepto varchar(10),
    glosa text not null default '',
    id_tranzaccion varchar(4),
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now()
);

create view v_campana as
select id_campana, codigo, descripcion, fecha_inicio, fecha_fin, id_estado from campana where id_estado = 1;
create view v_tiposiembra as
select id_tipsiembra, codigo, descripcion, id_estado from tipo_siembra where id_estado = 1;
create view v_tipocosecha as
select id_tipocosecha, codigo, descripcion, id_estado from tipo_cosecha where id_estado = 1;

-- Columns in the order frmNewinfocahcra, frmNewhabilitacionagricultor and frmListCultivos read them.
create view v_infochacra as
select i.id_infochacra, i.id_sucursal, pr.documento as doc_proveedor, pr.nombres as proveedor,          -- 0..3
       i.fecha_visita, i.fecha_siembra, i.fecha_cosecha, i.semilla_certificada,                          -- 4..7
       coalesce(m.descripcion_larga, '') as variedad, coalesce(c.descripcion, '') as campana,           -- 8, 9
       i.ubicacion, coalesce(re.nombres, '') as recorredor, i.num_hectarias, i.toneladas_xhectaria,     -- 10..13
       coalesce(zs.zona_sector, '') as zona, coalesce(ts.descripcion, '') as tipo_siembra,               -- 14, 15
       coalesce(tc.descripcion, '') as tipo_cosecha, coalesce(ca.descripcion, '') as calificacion,       -- 16, 17
       i.id_zona, e.descripcion as estado, i.id_dirproveedor, i.id_proveedor, i.id_recorredor,          -- 18..22
       i.id_calificacion, i.id_variedad, i.id_tipocosecha, i.id_tipsiembra, i.id_campana,               -- 23..27
       coalesce(re.documento, '') as doc_recorredor, coalesce(zs.id_distrito, '') as id_ubigeo,         -- 28, 29
       coalesce(zs.nombre_ubigeo, '') as ubigeo, i.id_estado, i.observaciones                           -- 30..32
from infochacra i join persona pr on pr.id_persona = i.id_proveedor join estado e on e.id_estado = i.id_estado
left join persona re on re.id_persona = i.id_recorredor left join marca m on m.id_marca = i.id_variedad
left join campana c on c.id_campana = i.id_campana left join v_zona_sector zs on zs.id_sector = i.id_zona
left join tipo_siembra ts on ts.id_tipsiembra = i.id_tipsiembra left join tipo_cosecha tc on tc.id_tipocosecha = i.id_tipocosecha
left join estado ca on ca.id_estado = i.id_calificacion;

-- Columns in the order frmNewhabilitacionagricultor reads them.
create view v_habilitacion as
select h.id_habilitacion, h.id_sucursal, h.fec_habilitacion, pr.documento as doc_proveedor, pr.nombres as proveedor, -- 0..4
       h.nro_hs, h.imp_xhs, h.imp_habilitacion, h.id_infochacra, h.id_sucursalinfo,                               -- 5..9
       coalesce(h.id_habilitador, '') as id_habilitador, h.id_dirproveedor, h.id_proveedor, h.serie, h.numero,   -- 10..14
       coalesce(h.id_concepto, '') as id_concepto, coalesce(co.descripcion_larga, '') as concepto,               -- 15, 16
       h.id_comprobante, coalesce(cp.descripcion, '') as comprobante,                                             -- 17, 18
       coalesce(ha.nombres, '') as habilitador, coalesce(ha.documento, '') as doc_habilitador, h.glosa,          -- 19..21
       h.imp_credito, h.imp_pendiente, e.descripcion as estado, h.id_estado
from habilitacion h join persona pr on pr.id_persona = h.id_proveedor join estado e on e.id_estado = h.id_estado
left join persona ha on ha.id_persona = h.id_habilitador left join concepto co on co.id_concepto = h.id_concepto
left join comprobante cp on cp.id_comprobante = h.id_comprobante;

-- Saves the field information (op 1 new, 2 change): answers "Ok" and the id.
create or replace function fn_grabar_infochacra(p_op integer, p_id_infochacra integer, p_id_sucursal integer, p_id_proveedor text,
    p_id_dirproveedor integer, p_id_recorredor text, p_id_campana integer, p_id_zona integer, p_ubicacion text,
    p_fecha_visita text, p_fecha_siembra text, p_fecha_cosecha text, p_id_tipsiembra integer, p_id_tipocosecha integer,
    p_id_variedad text, p_num_hectarias numeric, p_toneladas numeric, p_semilla boolean, p_id_calificacion integer,
    p_edad_cultivo text, p_observaciones text, p_id_estado integer, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_id_proveedor), '') = '' then
        return query select 'Seleccione el beneficiario'::text, null::integer; return;
    end if;
    if coalesce(p_num_hectarias, 0) <= 0 then
        return query select 'Ingrese las hectáreas sembradas'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into infochacra (id_sucursal, id_proveedor, id_dirproveedor, id_recorredor, id_campana, id_zona, ubicacion,
            fecha_visita, fecha_siembra, fecha_cosecha, id_tipsiembra, id_tipocosecha, id_variedad, num_hectarias,
            toneladas_xhectaria, semilla_certificada, id_calificacion, edad_cultivo, observaciones, id_estado, id_usuario)
        values (coalesce(p_id_sucursal, 1), p_id_proveedor, p_id_dirproveedor, nullif(p_id_recorredor, ''), p_id_campana, p_id_zona,
            coalesce(p_ubicacion, ''), p_fecha_visita::timestamp, p_fecha_siembra::timestamp, p_fecha_cosecha::timestamp,
            p_id_tipsiembra, p_id_tipocosecha, p_id_variedad, p_num_hectarias, coalesce(p_toneladas, 0), coalesce(p_semilla, false),
            p_id_calificacion, coalesce(p_edad_cultivo, ''), coalesce(p_observaciones, ''), coalesce(p_id_estado, 1), p_id_usuario)
        returning id_infochacra into v_id;
    else
        v_id := p_id_infochacra;
        update infochacra set id_proveedor = p_id_proveedor, id_dirproveedor = p_id_dirproveedor,
            id_recorredor = nullif(p_id_recorredor, ''), id_campana = p_id_campana, id_zona = p_id_zona,
            ubicacion = coalesce(p_ubicacion, ''), fecha_visita = p_fecha_visita::timestamp, fecha_siembra = p_fecha_siembra::timestamp,
            fecha_cosecha = p_fecha_cosecha::timestamp, id_tipsiembra = p_id_tipsiembra, id_tipocosecha = p_id_tipocosecha,
            id_variedad = p_id_variedad, num_hectarias = p_num_hectarias, toneladas_xhectaria = coalesce(p_toneladas, 0),
            semilla_certificada = coalesce(p_semilla, false), id_calificacion = p_id_calificacion, id_usuario = p_id_usuario
        where id_infochacra = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Saves a farmer's financing (op 1 new, numbered from the series of its voucher; 2 change). The
-- credit granted is the financing's amount, all of it pending.
create or replace function fn_grabar_habilitacion(p_op integer, p_id_habilitacion integer, p_id_sucursal integer,
    p_id_comprobante integer, p_serie text, p_numero text, p_fec_habilitacion text, p_id_proveedor text, p_id_dirproveedor integer,
    p_id_habilitador text, p_id_infochacra integer, p_id_sucursalinfo integer, p_nro_hs numeric, p_imp_xhs numeric,
    p_imp_habilitacion numeric, p_id_concepto text, p_glosa text, p_id_tranzaccion text, p_id_estado integer, p_id_usuario text)
returns table (msg text, id integer, nro text) language plpgsql as $$
declare v_id integer; v_num integer; v_numero text := p_numero;
begin
    if coalesce(trim(p_id_proveedor), '') = '' then
        return query select 'Seleccione el beneficiario'::text, null::integer, null::text; return;
    end if;
    if coalesce(p_imp_habilitacion, 0) <= 0 then
        return query select 'Ingrese el importe de la habilitación'::text, null::integer, null::text; return;
    end if;
    if p_op = 1 then
        update config_series set numero = numero + 1
        where id_comprobante = p_id_comprobante and serie = p_serie and id_sucursal = coalesce(p_id_sucursal, 1) and id_estado = 1
        returning numero into v_num;
        if v_num is not null then
            v_numero := lpad(v_num::text, 7, '0');
        end if;
        insert into habilitacion (id_sucursal, id_comprobante, serie, numero, fec_habilitacion, id_proveedor, id_dirproveedor,
            id_habilitador, id_infochacra, id_sucursalinfo, nro_hs, imp_xhs, imp_habilitacion, imp_credito, imp_pendiente,
            id_concepto, glosa, id_tranzaccion, id_estado, id_usuario)
        values (coalesce(p_id_sucursal, 1), p_id_comprobante, coalesce(p_serie, ''), coalesce(v_numero, ''), p_fec_habilitacion::timestamp,
            p_id_proveedor, p_id_dirproveedor, nullif(p_id_habilitador, ''), p_id_infochacra, p_id_sucursalinfo,
            coalesce(p_nro_hs, 0), coalesce(p_imp_xhs, 0), p_imp_habilitacion, p_imp_habilitacion, p_imp_habilitacion,
            nullif(p_id_concepto, ''), coalesce(p_glosa, ''), p_id_tranzaccion, coalesce(p_id_estado, 1), p_id_usuario)
        returning id_habilitacion into v_id;
    else
        v_id := p_id_habilitacion;
        update habilitacion set fec_habilitacion = p_fec_habilitacion::timestamp, id_proveedor = p_id_proveedor,
            id_dirproveedor = p_id_dirproveedor, id_habilitador = nullif(p_id_habilitador, ''),
            id_infochacra = coalesce(p_id_infochacra, id_infochacra), id_sucursalinfo = coalesce(p_id_sucursalinfo, id_sucursalinfo),
            nro_hs = coalesce(p_nro_hs, 0), imp_xhs = coalesce(p_imp_xhs, 0),
            imp_pendiente = imp_pendiente + p_imp_habilitacion - imp_credito,
            imp_habilitacion = p_imp_habilitacion, imp_credito = p_imp_habilitacion,
            id_concepto = nullif(p_id_concepto, ''), glosa = coalesce(p_glosa, ''), id_usuario = p_id_usuario
        where id_habilitacion = v_id
        returning habilitacion.numero into v_numero;
    end if;
    return query select 'Ok'::text, v_id, v_numero;
end $$;

insert into persona (id_persona, tipo_documento, documento, nombres, es_proveedor) values
 ('AGR00001', '1', '45678912', 'RAMIREZ TORRES, PEDRO', true), ('AGR00002', '1', '45678913', 'SILVA CHAVEZ, ROSA', true);
insert into direccion (id_persona, direccion, id_sector, id_ubigeo, principal) values
 ('AGR00001', 'CASERIO LA PUNTA S/N', 1, '150101', true), ('AGR00002', 'SECTOR EL PALMO LOTE 4', 1, '150101', true);
insert into campana (codigo, descripcion, fecha_inicio, fecha_fin) values
 ('C2030-1', 'CAMPAÑA GRANDE 2030', '2030-01-01', '2030-06-30'), ('C2030-2', 'CAMPAÑA CHICA 2030', '2030-07-01', '2030-12-31');
insert into tipo_siembra (codigo, descripcion) values ('TRA', 'TRASPLANTE'), ('VOL', 'AL VOLEO');
insert into tipo_cosecha (codigo, descripcion) values ('MEC', 'MECANIZADA'), ('MAN', 'MANUAL');

-- ---------------------------------------------------------------- veterinary

create table tipo_vacuna (
    id serial primary key,
    nombre varchar(100) not null,
    dias_expiracion integer not null default 0,
    apuntes varchar(250) not null default '',
    id_estado integer not null default 1 references estado
);

create table tipo_diagnostico (
    id serial primary key,
    nombre varchar(100) not null,
    codigo_estandarint varchar(20) not null default '',
    apuntes varchar(250) not null default '',
    id_estado integer not null default 1 references estado
);

-- frmListTipoVacuna shows 0..5 and frmNewTipoVacuna edits from 0..3 and 5.
create view v_tipovacuna as
select v.id, v.nombre, v.dias_expiracion, v.apuntes, e.descripcion as estado, v.id_estado
from tipo_vacuna v join estado e on e.id_estado = v.id_estado;

create or replace function fn_grabar_tipovacuna(p_op integer, p_id integer, p_nombre text, p_dias integer, p_apuntes text,
    p_id_estado integer)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el Nombre'::text, null::integer; return;
    end if;
    if exists (select 1 from tipo_vacuna t where upper(t.nombre) = upper(trim(p_nombre)) and (p_op = 1 or t.id <> p_id)) then
        return query select 'Ya existe una vacuna con ese nombre'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into tipo_vacuna (nombre, dias_expiracion, apuntes, id_estado)
        values (upper(trim(p_nombre)), coalesce(p_dias, 0), coalesce(p_apuntes, ''), coalesce(p_id_estado, 1))
        returning tipo_vacuna.id into v_id;
    else
        update tipo_vacuna set nombre = upper(trim(p_nombre)), dias_expiracion = coalesce(p_dias, 0),
            apuntes = coalesce(p_apuntes, ''), id_estado = coalesce(p_id_estado, 1)
        where tipo_vacuna.id = p_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create or replace function fn_grabar_tipodiagnostico(p_op integer, p_id integer, p_nombre text, p_codigo text, p_apuntes text,
    p_id_estado integer)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el Nombre'::text, null::integer; return;
    end if;
    if exists (select 1 from tipo_diagnostico t where upper(t.nombre) = upper(trim(p_nombre)) and (p_op = 1 or t.id <> p_id)) then
        return query select 'Ya existe un diagnóstico con ese nombre'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into tipo_diagnostico (nombre, codigo_estandarint, apuntes, id_estado)
        values (upper(trim(p_nombre)), coalesce(trim(p_codigo), ''), coalesce(p_apuntes, ''), coalesce(p_id_estado, 1))
        returning tipo_diagnostico.id into v_id;
    else
        update tipo_diagnostico set nombre = upper(trim(p_nombre)), codigo_estandarint = coalesce(trim(p_codigo), ''),
            apuntes = coalesce(p_apuntes, ''), id_estado = coalesce(p_id_estado, 1)
        where tipo_diagnostico.id = p_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

insert into tipo_vacuna (nombre, dias_expiracion, apuntes) values
 ('ANTIRRABICA', 365, 'Dosis anual'), ('PARVOVIRUS', 21, 'Refuerzo a las tres semanas');
insert into tipo_diagnostico (nombre, codigo_estandarint, apuntes) values ('DERMATITIS', 'L30.9', '');

-- ---------------------------------------------------------------- appointments (service workshop)

create table tipo_servicio (
    id_tiposervicio serial primary key,
    descripcion varchar(100) not null,
    id_estado integer not null default 1 references estado
);

-- An appointment of a customer's vehicle: its service history, the problem, reception and delivery.
create table cita (
    id_cita bigserial primary key,
    id_comprobante integer references comprobante,
    serie varchar(6) not null default '',
    numero varchar(10) not null default '',
    fecha_emision timestamp not null,
    placa varchar(20) not null default '',
    id_modelo integer,
    id_cliente varchar(20) not null references persona,
    id_direccion bigint,
    libro_servicio varchar(60) not null default '',
    fec_servicio_anterior timestamp,
    km_serv_anterior varchar(20) not null default '',
    recomendacion_serv_anterior varchar(250) not null default '',
    tipo_servicio_anterior integer,
    idtipo_servicio integer references tipo_servicio,
    fec_inicio_problema timestamp,
    frecuencia_problemas varchar(120) not null default '',
    lugar_problemas varchar(120) not null default '',
    otros_problemas varchar(250) not null default '',
    detalle_problema text not null default '',
    fec_recepcion timestamp,
    hora_recepcion varchar(10) not null default '',
    ingresa_cliente boolean not null default false,
    recoge_empresa boolean not null default false,
    fec_entrega timestamp,
    hora_entrega varchar(10) not null default '',
    entrega_en_taller boolean not null default false,
    entrega_en_casa boolean not null default false,
    idtienda integer references sucursal,
    id_colaborador varchar(20),
    observaciones varchar(250) not null default '',
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now()
);

create table cita_requerimiento (
    id serial primary key,
    id_cita bigint not null references cita,
    item integer not null,
    requerimiento varchar(250) not null
);

create view v_tipo_servicio as
select id_tiposervicio, descripcion, id_estado from tipo_servicio where id_estado = 1;

-- The appointments in force (a cancelled one leaves the list); columns in the order
-- frmRegistroCitas reads them (grid 0, 29, 30, 1..5; edit 0..24, 27..30, 33).
create view v_listar_citas as
select c.id_cita, c.placa, coalesce(m.descripcion_larga, '') as modelo, c.fecha_emision,                  -- 0..3
       coalesce(ts.descripcion, '') as servicio, c.observaciones, c.libro_servicio,                         -- 4..6
       c.fec_servicio_anterior, c.km_serv_anterior, c.recomendacion_serv_anterior, c.tipo_servicio_anterior, -- 7..10
       c.idtipo_servicio, c.fec_inicio_problema, c.frecuencia_problemas, c.lugar_problemas,                -- 11..14
       c.otros_problemas, c.detalle_problema, c.fec_recepcion, c.hora_recepcion, c.ingresa_cliente,        -- 15..19
       c.recoge_empresa, c.fec_entrega, c.hora_entrega,                                                    -- 20..22
       case when c.entrega_en_taller then 'S' else 'N' end as entrega_en_taller, c.entrega_en_casa,        -- 23, 24
       c.serie, c.numero, c.id_cliente, c.id_direccion, p.documento as doc_cliente, p.nombres as cliente,  -- 25..30
       e.descripcion as estado, c.id_estado, coalesce(c.id_modelo, 0) as id_modelo, c.idtienda             -- 31..34
from cita c join persona p on p.id_persona = c.id_cliente join estado e on e.id_estado = c.id_estado
left join modelo m on m.id_modelo = c.id_modelo left join tipo_servicio ts on ts.id_tiposervicio = c.idtipo_servicio
where c.id_estado <> 10
order by c.fecha_emision desc, c.id_cita desc;

-- Registers (op 1, numbered from the series), moves or changes (op 2) or cancels (op 3) an
-- appointment. p_requerimientos: the requirement lines [id, requirement, idreq, std, opera];
-- the new ones (opera N) are added, those marked D removed.
create or replace function fn_grabar_cita(p_op integer, p_id_cita bigint, p_id_comprobante integer, p_serie text, p_numero text,
    p_fecha_emision text, p_placa text, p_id_modelo bigint, p_id_cliente text, p_id_direccion bigint, p_libro_servicio text,
    p_fec_servicio_anterior text, p_km_serv_anterior text, p_recomendacion text, p_tipo_servicio_anterior integer,
    p_idtipo_servicio integer, p_fec_inicio_problema text, p_frecuencia text, p_lugar text, p_otros text, p_detalle text,
    p_fec_recepcion text, p_hora_recepcion text, p_ingresa_cliente boolean, p_recoge_empresa boolean, p_fec_entrega text,
    p_hora_entrega text, p_entrega_en_taller boolean, p_entrega_en_casa boolean, p_idtienda integer, p_id_colaborador text,
    p_observaciones text, p_estado integer, p_id_usuario text, p_requerimientos json)
returns table (msg text, id bigint, nro text) language plpgsql as $$
declare v_id bigint := p_id_cita; v_num integer; v_numero text := p_numero; r json;
begin
    if p_op = 3 then
        update cita set id_estado = 10, id_usuario = p_id_usuario where id_cita = p_id_cita and id_estado <> 10;
        if not found then
            return query select 'La cita no existe o ya fue anulada'::text, p_id_cita, null::text; return;
        end if;
        return query select 'Ok'::text, p_id_cita, null::text; return;
    end if;
    if coalesce(trim(p_id_cliente), '') = '' then
        return query select 'Seleccione el cliente'::text, null::bigint, null::text; return;
    end if;
    if p_fecha_emision is null then
        return query select 'Ingrese la fecha de Emisión'::text, null::bigint, null::text; return;
    end if;
    if p_op = 1 then
        update config_series set numero = numero + 1
        where id_comprobante = p_id_comprobante and serie = p_serie and id_sucursal = coalesce(p_idtienda, 1) and id_estado = 1
        returning numero into v_num;
        if v_num is not null then
            v_numero := lpad(v_num::text, 7, '0');
        end if;
        insert into cita (id_comprobante, serie, numero, fecha_emision, placa, id_modelo, id_cliente, id_direccion, libro_servicio,
            fec_servicio_anterior, km_serv_anterior, recomendacion_serv_anterior, tipo_servicio_anterior, idtipo_servicio,
            fec_inicio_problema, frecuencia_problemas, lugar_problemas, otros_problemas, detalle_problema, fec_recepcion,
            hora_recepcion, ingresa_cliente, recoge_empresa, fec_entrega, hora_entrega, entrega_en_taller, entrega_en_casa,
            idtienda, id_colaborador, observaciones, id_estado, id_usuario)
        values (p_id_comprobante, coalesce(p_serie, ''), coalesce(v_numero, ''), p_fecha_emision::timestamp, upper(coalesce(p_placa, '')),
            nullif(p_id_modelo, 0), p_id_cliente, p_id_direccion, coalesce(p_libro_servicio, ''), p_fec_servicio_anterior::timestamp,
            coalesce(p_km_serv_anterior, ''), coalesce(p_recomendacion, ''), p_tipo_servicio_anterior, p_idtipo_servicio,
            p_fec_inicio_problema::timestamp, coalesce(p_frecuencia, ''), coalesce(p_lugar, ''), coalesce(p_otros, ''),
            coalesce(p_detalle, ''), p_fec_recepcion::timestamp, coalesce(p_hora_recepcion, ''), coalesce(p_ingresa_cliente, false),
            coalesce(p_recoge_empresa, false), p_fec_entrega::timestamp, coalesce(p_hora_entrega, ''),
            coalesce(p_entrega_en_taller, false), coalesce(p_entrega_en_casa, false), p_idtienda, p_id_colaborador,
            coalesce(p_observaciones, ''), coalesce(nullif(p_estado, 0), 1), p_id_usuario)
        returning id_cita into v_id;
    else
        update cita set fecha_emision = p_fecha_emision::timestamp, placa = upper(coalesce(p_placa, '')), id_modelo = nullif(p_id_modelo, 0),
            id_cliente = p_id_cliente, id_direccion = p_id_direccion, libro_servicio = coalesce(p_libro_servicio, ''),
            fec_servicio_anterior = p_fec_servicio_anterior::timestamp, km_serv_anterior = coalesce(p_km_serv_anterior, ''),
            recomendacion_serv_anterior = coalesce(p_recomendacion, ''), tipo_servicio_anterior = p_tipo_servicio_anterior,
            idtipo_servicio = p_idtipo_servicio, fec_inicio_problema = p_fec_inicio_problema::timestamp,
            frecuencia_problemas = coalesce(p_frecuencia, ''), lugar_problemas = coalesce(p_lugar, ''),
            otros_problemas = coalesce(p_otros, ''), detalle_problema = coalesce(p_detalle, ''),
            fec_recepcion = p_fec_recepcion::timestamp, hora_recepcion = coalesce(p_hora_recepcion, ''),
            ingresa_cliente = coalesce(p_ingresa_cliente, false), recoge_empresa = coalesce(p_recoge_empresa, false),
            fec_entrega = p_fec_entrega::timestamp, hora_entrega = coalesce(p_hora_entrega, ''),
            entrega_en_taller = coalesce(p_entrega_en_taller, false), entrega_en_casa = coalesce(p_entrega_en_casa, false),
            observaciones = coalesce(p_observaciones, ''), id_usuario = p_id_usuario
        where id_cita = p_id_cita
        returning cita.numero into v_numero;
        if not found then
            return query select 'La cita no existe'::text, p_id_cita, null::text; return;
        end if;
    end if;
    for r in select * from json_array_elements(coalesce(p_requerimientos, '[]'::json)) loop
        if r->>3 = 'D' then
            delete from cita_requerimiento where id_cita = v_id and item = fn_num(r->>0)::integer;
        elsif coalesce(r->>4, 'N') = 'N' and coalesce(trim(r->>1), '') <> '' then
            insert into cita_requerimiento (id_cita, item, requerimiento) values (v_id, fn_num(r->>0)::integer, trim(r->>1));
        end if;
    end loop;
    return query select 'Ok'::text, v_id, v_numero;
end $$;

insert into tipo_servicio (descripcion) values ('MANTENIMIENTO PREVENTIVO'), ('REPARACION'), ('PLANCHADO Y PINTURA');
insert into proceso (id_proceso, descripcion) values (12, 'SERVICIOS') on conflict do nothing;
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado)
select '1', 1, 12, id_comprobante, serie, true from config_series where id_comprobante = 20 and id_sucursal = 1 order by serie limit 1;

-- ---------------------------------------------------------------- production

-- Order states: 18 registered, 29 finished, 7 annulled, 27 invoiced; requirements: 18, 28 approved, 7.
insert into estado (id_estado, descripcion) values (27, 'Facturada'), (28, 'Aprobado'), (29, 'Terminada')
on conflict do nothing;
insert into comprobante (id_comprobante, descripcion, descripcion_corta, codigo_sunat, prefix) values
 (45, 'REQUERIMIENTO DE PRODUCCION', 'RQP', '00', '') on conflict do nothing;
insert into config_series (id_empresa, id_sucursal, id_comprobante, id_tranzaccion, serie, numero, impresora, plantilla)
select 1, 1, 45, '24', '0001', 0, '', 'D:\Sistemas\app-resort-v2\Plantillas\produccion\RequerimientoProduccion.jasper'
where not exists (select 1 from config_series where id_comprobante = 45);

create table plan_produccion (
    id_planproduccion serial primary key,
    id_empresa integer not null default 1 references empresa,
    id_sucursal integer not null default 1 references sucursal,
    fecha timestamp not null default now(),
    descripcion varchar(200) not null,
    id_cliente varchar(20) references persona,
    fec_inicio date not null,
    fec_fin date not null,
    id_vendedor varchar(20) references persona,
    glosa varchar(250) not null default '',
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10)
);

create table orden_produccion (
    id_ordeproduccion bigserial primary key,
    id_empresa integer not null default 1 references empresa,
    id_sucursal integer not null default 1 references sucursal,
    id_comprobante integer references comprobante,
    serie varchar(6) not null default '',
    numero varchar(10) not null default '',
    fecha timestamp not null default now(),
    id_planproduccion integer references plan_produccion,
    id_cliente varchar(20) references persona,
    id_producto varchar(20) not null references producto,
    cantidad numeric(14,4) not null,
    id_unidadventa integer,
    id_lista integer,
    precio numeric(14,4) not null default 0,
    medida varchar(60) not null default '',
    fec_inicio date not null,
    fec_fin date not null,
    id_responsable varchar(20) references persona,
    id_almacen integer not null default 1 references almacen,
    glosa varchar(250) not null default '',
    cantidad_producida numeric(14,4) not null default 0,
    fec_termino timestamp,
    obs_termino varchar(250) not null default '',
    id_estado integer not null default 18 references estado,
    id_usuario varchar(10),
    fecha_registro timestamp not null default now()
);

-- The materials an order takes out of the warehouse when it is finished.
create table orden_produccion_det (
    id serial primary key,
    id_ordeproduccion bigint not null references orden_produccion on delete cascade,
    item integer not null,
    id_producto varchar(20) not null references producto,
    id_almacen integer not null default 1 references almacen,
    cantidad numeric(14,4) not null,
    id_unidadventa integer,
    id_lista integer,
    costo numeric(14,4) not null default 0
);

create table requerimiento_produccion (
    id_requecompra bigserial primary key,
    id_empresa integer not null default 1 references empresa,
    id_sucursal integer not null default 1 references sucursal,
    id_comprobante integer references comprobante,
    serie varchar(6) not null default '',
    numero varchar(10) not null default '',
    fecha timestamp not null default now(),
    id_solicitante varchar(20) references persona,
    area varchar(100) not null default '',
    id_ordeproduccion bigint references orden_produccion,
    glosa varchar(250) not null default '',
    glosa_estado varchar(250) not null default '',
    id_estado integer not null default 18 references estado,
    id_usuario varchar(10)
);

create table requerimiento_produccion_det (
    id serial primary key,
    id_requecompra bigint not null references requerimiento_produccion on delete cascade,
    item integer not null,
    id_producto varchar(20) not null references producto,
    cantidad numeric(14,4) not null,
    id_unidadventa integer
);

-- frmListPlanproduccion shows 0..7; frmNewPlanProduccion edits from 8..12.
create view v_planproducciom as
select 'PP-' || lpad(p.id_planproduccion::text, 6, '0') as documento, p.fecha::date as fecha, p.descripcion,   -- 0..2
       coalesce(c.nombres, '') as cliente, p.fec_inicio, p.fec_fin, coalesce(v.nombres, '') as vendedor,      -- 3..6
       e.descripcion as estado, p.id_planproduccion, coalesce(c.documento, '') as doc_cliente,                -- 7..9
       coalesce(p.id_cliente, '') as id_cliente, coalesce(p.id_vendedor, '') as id_vendedor, p.glosa,         -- 10..12
       p.id_empresa, p.id_sucursal, p.id_estado
from plan_produccion p join estado e on e.id_estado = p.id_estado
left join persona c on c.id_persona = p.id_cliente left join persona v on v.id_persona = p.id_vendedor;

-- frmListOrdenproduccion shows 0..8, 34 and reads 14 (id), 16 (state); frmFacturarOrdenProduccion
-- 0..8, 30, 34; frmNewOrdenProduccion and frmTerminarOrden edit from the rest.
create view v_ordenproduccion as
select o.serie || '-' || o.numero as documento, o.fecha, pr.nombre_largo as producto, o.cantidad,               -- 0..3
       coalesce(u.desc_corta, '') as unidad, o.fec_inicio, o.fec_fin, coalesce(r.nombres, '') as responsable,  -- 4..7
       e.descripcion as estado, o.id_producto, o.id_unidadventa, o.id_lista, o.precio,                         -- 8..12
       round(o.cantidad * o.precio, 2) as importe, o.id_ordeproduccion, o.id_sucursal, o.id_estado,            -- 13..16
       coalesce(o.id_cliente, '') as id_cliente, coalesce(o.id_responsable, '') as id_responsable, o.glosa,    -- 17..19
       o.cantidad_producida, o.fec_termino, o.id_planproduccion, coalesce(pp.descripcion, '') as plan,         -- 20..23
       o.serie, o.numero, o.id_comprobante, o.id_empresa, o.id_almacen,                                        -- 24..28
       coalesce(c.documento, '') as doc_cliente, coalesce(c.nombres, '') as cliente,                           -- 29, 30
       coalesce(c.direccion, '') as direccion, pr.porcent_igv, o.obs_termino, o.medida                         -- 31..34
from orden_produccion o join producto pr on pr.id_producto = o.id_producto join estado e on e.id_estado = o.id_estado
left join unidad u on u.id_unidadventa = o.id_unidadventa left join persona r on r.id_persona = o.id_responsable
left join persona c on c.id_persona = o.id_cliente left join plan_produccion pp on pp.id_planproduccion = o.id_planproduccion;

-- The materials of an order: frmListOrdenproduccion reads 2, 3, 7, 13, 14, 27, 28.
create view v_detproduccion as
select d.id_ordeproduccion, d.item, d.id_producto, d.id_almacen, p.nombre_largo as producto,                  -- 0..4
       coalesce(u.desc_corta, '') as unidad, a.descripcion as almacen, d.cantidad, d.costo,                    -- 5..8
       round(d.cantidad * d.costo, 2) as importe, o.serie || '-' || o.numero as documento, o.id_estado,        -- 9..11
       d.id, coalesce(d.id_unidadventa, 0) as id_unidad, coalesce(d.id_lista, 0) as id_lista,                  -- 12..14
       o.id_producto as id_producto_final, o.cantidad as cantidad_orden, o.fecha, o.fec_inicio, o.fec_fin,     -- 15..19
       o.id_sucursal, o.id_empresa, p.codigo, coalesce(p.cod_barra, '') as cod_barra, p.marca,                 -- 20..24
       o.glosa, o.id_almacen as id_almacen_orden, d.id_producto as id_old,                                     -- 25..27
       coalesce(d.id_unidadventa, 0) as id_unidadventa                                                         -- 28
from orden_produccion_det d join orden_produccion o on o.id_ordeproduccion = d.id_ordeproduccion
join producto p on p.id_producto = d.id_producto join almacen a on a.id_almacen = d.id_almacen
left join unidad u on u.id_unidadventa = d.id_unidadventa;

-- The order with each of its materials, for its printed form (template OrdenProduccion).
create view v_ordenproduccion_r as
select o.documento, o.fecha, o.producto, o.cantidad, o.unidad, o.medida, o.fec_inicio, o.fec_fin, o.responsable, o.estado,
       o.cliente, o.doc_cliente, o.plan, o.glosa, o.id_ordeproduccion, coalesce(d.item, 0) as item,
       coalesce(d.id_producto, '') as id_material, coalesce(d.producto, '') as material, coalesce(d.unidad, '') as unidad_material,
       coalesce(d.cantidad, 0) as cantidad_material, coalesce(d.almacen, '') as almacen
from v_ordenproduccion o left join v_detproduccion d on d.id_ordeproduccion = o.id_ordeproduccion;

-- The purchases file's placeholder views of these names give way to the production ones.
drop view if exists v_requerimientoproduccionimp, v_requerimientoproduccion;

-- frmLisRequerimientoproduccion shows 0..5 and reads 6 (state), 10 (series), 14 (id), 16, 17;
-- frmNewRequerimientoproduccion edits from the rest.
create view v_requerimientoproduccion as
select r.serie || '-' || r.numero as nrorequerimeinto, coalesce(s.nombres, '') as solicitante, r.area,        -- 0..2
       r.fecha, upper(e.descripcion) as estado,                                                               -- 3, 4
       coalesce(o.serie || '-' || o.numero, '') as ordenproduccion, r.id_estado, r.glosa, r.glosa_estado,     -- 5..8
       coalesce(r.id_solicitante, '') as id_solicitante, r.serie, r.numero, r.id_ordeproduccion,              -- 9..12
       r.id_empresa, r.id_requecompra, coalesce(o.id_producto, '') as id_producto_orden,                      -- 13..15
       r.id_comprobante, r.id_sucursal                                                                        -- 16, 17
from requerimiento_produccion r join estado e on e.id_estado = r.id_estado
left join persona s on s.id_persona = r.id_solicitante left join orden_produccion o on o.id_ordeproduccion = r.id_ordeproduccion;

create view v_requerimientoproduccion_det as
select d.id_requecompra, d.item, d.id_producto, p.nombre_largo as producto, d.cantidad, coalesce(d.id_unidadventa, 0) as id_unidadventa,
       coalesce(u.desc_corta, '') as unidad
from requerimiento_produccion_det d join producto p on p.id_producto = d.id_producto
left join unidad u on u.id_unidadventa = d.id_unidadventa;

-- The requirement with each line, for its printed form (template RequerimientoProduccion).
create view v_requerimientoproduccionimp as
select r.nrorequerimeinto, r.solicitante, r.area, r.fecha, r.estado, r.ordenproduccion, r.glosa, r.id_requecompra,
       d.item, d.id_producto, d.producto, d.unidad, d.cantidad
from v_requerimientoproduccion r join v_requerimientoproduccion_det d on d.id_requecompra = r.id_requecompra;

-- Saves a production plan (op 1 new, 2 change).
create or replace function fn_grabar_planproduccion(p_op integer, p_id integer, p_descripcion text, p_id_cliente text,
    p_fec_inicio text, p_fec_fin text, p_id_vendedor text, p_glosa text, p_id_empresa integer, p_id_sucursal integer,
    p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if coalesce(trim(p_descripcion), '') = '' then
        return query select 'Ingrese la descripción del plan'::text, null::integer; return;
    end if;
    if p_fec_inicio is null or p_fec_fin is null then
        return query select 'Ingrese las fechas de inicio y fin'::text, null::integer; return;
    end if;
    if substr(p_fec_fin, 1, 10)::date < substr(p_fec_inicio, 1, 10)::date then
        return query select 'La fecha de fin no puede ser anterior a la de inicio'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into plan_produccion (id_empresa, id_sucursal, descripcion, id_cliente, fec_inicio, fec_fin, id_vendedor, glosa, id_usuario)
        values (coalesce(p_id_empresa, 1), coalesce(p_id_sucursal, 1), upper(trim(p_descripcion)), nullif(p_id_cliente, ''),
            substr(p_fec_inicio, 1, 10)::date, substr(p_fec_fin, 1, 10)::date, nullif(p_id_vendedor, ''), coalesce(p_glosa, ''), p_id_usuario)
        returning id_planproduccion into v_id;
    else
        update plan_produccion set descripcion = upper(trim(p_descripcion)), id_cliente = nullif(p_id_cliente, ''),
            fec_inicio = substr(p_fec_inicio, 1, 10)::date, fec_fin = substr(p_fec_fin, 1, 10)::date,
            id_vendedor = nullif(p_id_vendedor, ''), glosa = coalesce(p_glosa, ''), id_usuario = p_id_usuario
        where id_planproduccion = p_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Saves a production order (op 1 new, numbered from the series of voucher 19; 2 change while it is
-- registered). p_detalle: the materials [[id_producto, producto, cantidad, unidad, id_unidadventa, id_almacen], ...].
create or replace function fn_grabar_ordenproduccion(p_op integer, p_id bigint, p_id_comprobante integer, p_serie text,
    p_id_planproduccion integer, p_id_cliente text, p_id_producto text, p_cantidad numeric, p_id_unidadventa integer,
    p_id_lista integer, p_precio numeric, p_medida text, p_fec_inicio text, p_fec_fin text, p_id_responsable text,
    p_id_almacen integer, p_glosa text, p_id_empresa integer, p_id_sucursal integer, p_id_usuario text, p_detalle json)
returns table (msg text, id bigint, nro text) language plpgsql as $$
declare v_id bigint := p_id; v_num integer; v_numero text; r json; v_item integer := 0;
begin
    if coalesce(trim(p_id_producto), '') = '' or not exists (select 1 from producto where id_producto = trim(p_id_producto)) then
        return query select 'Seleccione el producto a fabricar'::text, null::bigint, null::text; return;
    end if;
    if coalesce(p_cantidad, 0) <= 0 then
        return query select 'Ingrese la cantidad a producir'::text, null::bigint, null::text; return;
    end if;
    if p_fec_inicio is null or p_fec_fin is null then
        return query select 'Ingrese las fechas de inicio y fin'::text, null::bigint, null::text; return;
    end if;
    if substr(p_fec_fin, 1, 10)::date < substr(p_fec_inicio, 1, 10)::date then
        return query select 'La fecha de fin no puede ser anterior a la de inicio'::text, null::bigint, null::text; return;
    end if;
    if p_op = 1 then
        update config_series set numero = numero + 1
        where id_comprobante = p_id_comprobante and serie = p_serie and id_sucursal = coalesce(p_id_sucursal, 1) and id_estado = 1
        returning numero into v_num;
        v_numero := lpad(coalesce(v_num, (select count(*) + 1 from orden_produccion)::integer)::text, 7, '0');
        insert into orden_produccion (id_empresa, id_sucursal, id_comprobante, serie, numero, id_planproduccion, id_cliente,
            id_producto, cantidad, id_unidadventa, id_lista, precio, medida, fec_inicio, fec_fin, id_responsable, id_almacen,
            glosa, id_usuario)
        values (coalesce(p_id_empresa, 1), coalesce(p_id_sucursal, 1), p_id_comprobante, coalesce(p_serie, ''), v_numero,
            nullif(p_id_planproduccion, 0), nullif(p_id_cliente, ''), trim(p_id_producto), p_cantidad, p_id_unidadventa, p_id_lista,
            coalesce(p_precio, 0), coalesce(p_medida, ''), substr(p_fec_inicio, 1, 10)::date, substr(p_fec_fin, 1, 10)::date,
            nullif(p_id_responsable, ''), coalesce(nullif(p_id_almacen, 0), 1), coalesce(p_glosa, ''), p_id_usuario)
        returning id_ordeproduccion into v_id;
    else
        if (select id_estado from orden_produccion where id_ordeproduccion = p_id) <> 18 then
            return query select 'Solo se modifica una orden registrada'::text, p_id, null::text; return;
        end if;
        update orden_produccion set id_planproduccion = nullif(p_id_planproduccion, 0), id_cliente = nullif(p_id_cliente, ''),
            id_producto = trim(p_id_producto), cantidad = p_cantidad, id_unidadventa = p_id_unidadventa, id_lista = p_id_lista,
            precio = coalesce(p_precio, 0), medida = coalesce(p_medida, ''), fec_inicio = substr(p_fec_inicio, 1, 10)::date,
            fec_fin = substr(p_fec_fin, 1, 10)::date, id_responsable = nullif(p_id_responsable, ''),
            glosa = coalesce(p_glosa, ''), id_usuario = p_id_usuario
        where id_ordeproduccion = p_id
        returning numero into v_numero;
        delete from orden_produccion_det where id_ordeproduccion = p_id;
    end if;
    for r in select * from json_array_elements(coalesce(p_detalle, '[]'::json)) loop
        if coalesce(trim(r->>0), '') <> '' and fn_num(r->>2) > 0 then
            v_item := v_item + 1;
            insert into orden_produccion_det (id_ordeproduccion, item, id_producto, id_almacen, cantidad, id_unidadventa, costo)
            values (v_id, v_item, trim(r->>0), coalesce(nullif(fn_num(r->>5), 0), p_id_almacen, 1)::integer, fn_num(r->>2),
                nullif(fn_num(r->>4), 0)::integer, coalesce((select costo from producto where id_producto = trim(r->>0)), 0));
        end if;
    end loop;
    return query select 'Ok'::text, v_id, v_numero;
end $$;

-- Finishes a registered order: the product made enters its warehouse and the materials leave
-- theirs (warehouse movements of origin PRODUCCION).
create or replace function fn_terminar_ordenproduccion(p_id bigint, p_cantidad numeric, p_fecha text, p_obs text, p_id_usuario text)
returns table (msg text, id bigint) language plpgsql as $$
declare o orden_produccion%rowtype; v_mov bigint; v_costo numeric;
begin
    select * into o from orden_produccion where id_ordeproduccion = p_id;
    if not found or o.id_estado <> 18 then
        return query select 'La orden no está registrada o ya fue terminada'::text, p_id; return;
    end if;
    if coalesce(p_cantidad, 0) <= 0 then
        return query select 'Ingrese la cantidad producida'::text, p_id; return;
    end if;
    select coalesce(sum(d.cantidad * d.costo), 0) into v_costo from orden_produccion_det d where d.id_ordeproduccion = p_id;
    if exists (select 1 from orden_produccion_det where id_ordeproduccion = p_id) then
        v_mov := fn_registrar_movimiento('PRODUCCION', p_id, false, o.id_sucursal, null::text, coalesce(p_fecha::timestamp, localtimestamp),
            o.id_comprobante, o.serie, o.numero, p_id_usuario, 'SALIDA PARA PRODUCCION');
        insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
        select v_mov, d.item, d.id_producto, d.id_almacen, d.id_unidadventa, d.cantidad, d.costo
        from orden_produccion_det d where d.id_ordeproduccion = p_id;
        perform fn_aplicar_movimiento(v_mov);
    end if;
    v_mov := fn_registrar_movimiento('PRODUCCION', p_id, true, o.id_sucursal, null::text, coalesce(p_fecha::timestamp, localtimestamp),
        o.id_comprobante, o.serie, o.numero, p_id_usuario, 'INGRESO POR PRODUCCION');
    insert into det_movimiento_almacen (id_movimiento, item, id_producto, id_almacen, id_unimed, cantidad, costo)
    values (v_mov, 1, o.id_producto, o.id_almacen, o.id_unidadventa, p_cantidad, round(v_costo / p_cantidad, 4));
    perform fn_aplicar_movimiento(v_mov);
    update orden_produccion set id_estado = 29, cantidad_producida = p_cantidad, fec_termino = coalesce(p_fecha::timestamp, localtimestamp),
        obs_termino = coalesce(p_obs, ''), id_usuario = p_id_usuario
    where id_ordeproduccion = p_id;
    return query select 'Ok'::text, p_id;
end $$;

-- Annuls an order that is not invoiced; a finished one gives back its warehouse movements.
create or replace function fn_anular_ordenproduccion(p_id bigint, p_id_estado integer, p_detalle json)
returns table (msg text) language plpgsql as $$
declare v_estado integer;
begin
    select id_estado into v_estado from orden_produccion where id_ordeproduccion = p_id;
    if v_estado is null then
        return query select 'Seleccione la orden de producción'::text; return;
    end if;
    if v_estado = 27 then
        return query select 'La orden de produccion ya esta facturada'::text; return;
    end if;
    if v_estado = coalesce(p_id_estado, 7) then
        return query select 'La orden ya está anulada'::text; return;
    end if;
    perform fn_anular_movimiento_origen('PRODUCCION', p_id);
    update orden_produccion set id_estado = coalesce(p_id_estado, 7) where id_ordeproduccion = p_id;
    return query select 'Ok'::text;
end $$;

-- Marks an order invoiced; for the sales document that invoices it (its id_ordenproduccion).
create or replace function fn_facturar_ordenproduccion(p_id bigint) returns void language sql as $$
    update orden_produccion set id_estado = 27 where id_ordeproduccion = p_id and id_estado <> 7;
$$;

-- Saves a requirement of materials for production (op 1 new, numbered from its series; 2 change).
-- p_detalle: [[id_producto, producto, cantidad, unidad, id_unidadventa], ...].
create or replace function fn_grabar_requerimientoproduccion(p_op integer, p_id bigint, p_id_comprobante integer, p_serie text,
    p_id_solicitante text, p_area text, p_id_ordeproduccion bigint, p_glosa text, p_id_empresa integer, p_id_sucursal integer,
    p_id_usuario text, p_detalle json)
returns table (msg text, id bigint, nro text) language plpgsql as $$
declare v_id bigint := p_id; v_num integer; v_numero text; r json; v_item integer := 0;
begin
    if coalesce(trim(p_id_solicitante), '') = '' then
        return query select 'Seleccione el solicitante'::text, null::bigint, null::text; return;
    end if;
    if not exists (select 1 from json_array_elements(coalesce(p_detalle, '[]'::json)) x
                   where coalesce(trim(x->>0), '') <> '' and fn_num(x->>2) > 0) then
        return query select 'Agregue los materiales requeridos'::text, null::bigint, null::text; return;
    end if;
    if p_op = 1 then
        update config_series set numero = numero + 1
        where id_comprobante = p_id_comprobante and serie = p_serie and id_sucursal = coalesce(p_id_sucursal, 1) and id_estado = 1
        returning numero into v_num;
        v_numero := lpad(coalesce(v_num, (select count(*) + 1 from requerimiento_produccion)::integer)::text, 7, '0');
        insert into requerimiento_produccion (id_empresa, id_sucursal, id_comprobante, serie, numero, id_solicitante, area,
            id_ordeproduccion, glosa, id_usuario)
        values (coalesce(p_id_empresa, 1), coalesce(p_id_sucursal, 1), p_id_comprobante, coalesce(p_serie, ''), v_numero,
            p_id_solicitante, upper(coalesce(trim(p_area), '')), nullif(p_id_ordeproduccion, 0), coalesce(p_glosa, ''), p_id_usuario)
        returning id_requecompra into v_id;
    else
        if (select id_estado from requerimiento_produccion where id_requecompra = p_id) <> 18 then
            return query select 'El requerimiento ya fue aprobado o anulado'::text, p_id, null::text; return;
        end if;
        update requerimiento_produccion set id_solicitante = p_id_solicitante, area = upper(coalesce(trim(p_area), '')),
            id_ordeproduccion = nullif(p_id_ordeproduccion, 0), glosa = coalesce(p_glosa, ''), id_usuario = p_id_usuario
        where id_requecompra = p_id
        returning numero into v_numero;
        delete from requerimiento_produccion_det where id_requecompra = p_id;
    end if;
    for r in select * from json_array_elements(p_detalle) loop
        if coalesce(trim(r->>0), '') <> '' and fn_num(r->>2) > 0 then
            v_item := v_item + 1;
            insert into requerimiento_produccion_det (id_requecompra, item, id_producto, cantidad, id_unidadventa)
            values (v_id, v_item, trim(r->>0), fn_num(r->>2), nullif(fn_num(r->>4), 0)::integer);
        end if;
    end loop;
    return query select 'Ok'::text, v_id, v_numero;
end $$;

-- Annuls (state 7) or approves (state 28) a registered requirement, with the reason given.
create or replace function fn_estado_requerimientoproduccion(p_id bigint, p_id_estado integer, p_glosa text, p_id_usuario text)
returns table (msg text, detalle text) language plpgsql as $$
declare v_estado integer;
begin
    select id_estado into v_estado from requerimiento_produccion where id_requecompra = p_id;
    if v_estado is distinct from 18 then
        return query select 'Proceso no permitido'::text, 'El requerimiento ya fue aprobado o anulado'::text; return;
    end if;
    if coalesce(trim(p_glosa), '') = '' then
        return query select 'Ingrese el motivo'::text, ''::text; return;
    end if;
    update requerimiento_produccion set id_estado = p_id_estado, glosa_estado = trim(p_glosa), id_usuario = p_id_usuario
    where id_requecompra = p_id;
    return query select 'Ok'::text, ''::text;
end $$;

insert into producto (id_producto, codigo, nombre_largo, nombre_corto, descripcion, id_familia, id_marca, id_empresa, costo, precio_venta,
    inventariado)
values ('PT001', 'PT001', 'MESA DE MADERA 1.20 X 0.80', 'MESA 120', 'MESA DE MADERA 1.20 X 0.80', '001', '001', 1, 0, 350, true),
       ('MP001', 'MP001', 'TABLERO DE PINO 2.40 X 1.20', 'TABLERO PINO', 'TABLERO DE PINO 2.40 X 1.20', '001', '001', 1, 80, 110, true),
       ('MP002', 'MP002', 'TORNILLO PARA MADERA 2 PULG.', 'TORNILLO 2', 'TORNILLO PARA MADERA 2 PULG.', '001', '001', 1, 0.10, 0.20, true);
insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, costo, coste, precio1, precio2, precio3, predeterminado,
    unidad_inventario)
values ('PT001', 1, 1, 1, 0, 0, 350, 340, 330, true, true), ('MP001', 1, 1, 1, 80, 80, 110, 105, 100, true, true),
       ('MP002', 1, 1, 1, 0.10, 0.10, 0.20, 0.18, 0.15, true, true);
insert into stock_almacen (id_producto, id_almacen, stock, costo_promedio) values ('MP001', 1, 50, 80), ('MP002', 1, 2000, 0.10);
insert into plan_produccion (descripcion, id_cliente, fec_inicio, fec_fin, id_vendedor)
values ('MUEBLES PARA COLEGIO 2030', '00000002', '2030-01-02', '2030-02-28', '00000005');

-- ---------------------------------------------------------------- menu

insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1701, 12, 'vista.gui.grifo.frmListlecturacontometro', 1, 'Lecturas de Contómetros', 'text_page'),
 (1702, 12, 'vista.gui.veterinaria.Listados.frmListTipoVacuna', 2, 'Tipos de Vacuna', 'text_page'),
 (1703, 12, 'vista.gui.servicios.frmRegistroCitas', 3, 'Registro de Citas', 'text_page'),
 (1704, 5, 'vista.gui.produccion.listado.frmListPlanproduccion', 4, 'Planes de Producción', 'text_page'),
 (1705, 5, 'vista.gui.produccion.listado.frmLisRequerimientoproduccion', 5, 'Requerimientos de Producción', 'text_page'),
 (1706, 5, 'vista.gui.produccion.listado.frmListOrdenproduccion', 6, 'Órdenes de Producción', 'text_page'),
 (1707, 5, 'vista.gui.produccion.listado.frmFacturarOrdenProduccion', 7, 'Facturar Órdenes de Producción', 'text_page');
select fn_permiso_admin();
