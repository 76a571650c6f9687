-- Customers, suppliers and carriers, and the places they are in: countries, departments,
-- provinces and districts (the ubigeo of Peru), sales zones and their sectors; the people's
-- addresses and contacts, credit lines, transport units and vehicles, sales commissions.
-- Views list their columns in the order in which the screens read them by index.

-- ------------------------------------------------------------------ places
-- (countries of the places; 05_organizacion.sql keeps the catalogue table pais of its own)
create table pais_ubigeo (
    id_pais integer primary key,
    nombre varchar(80) not null,
    id_estado integer not null default 1 references estado
);
insert into pais_ubigeo (id_pais, nombre) values (1, 'PERU'), (2, 'CHILE'), (3, 'ECUADOR');

create table departamento (
    id_departamento serial primary key,
    id_pais integer not null references pais_ubigeo,
    nombre varchar(80) not null,
    id_estado integer not null default 1 references estado,
    unique (id_pais, nombre)
);

-- Province code: two digits of the department and two of the province (e.g. 1501).
create table provincia (
    id_provincia varchar(4) primary key,
    id_departamento integer not null references departamento,
    nombre varchar(80) not null,
    id_estado integer not null default 1 references estado,
    unique (id_departamento, nombre)
);

-- District code (ubigeo): the province code and two digits (e.g. 150122).
create table distrito (
    id_ubigeo varchar(6) primary key,
    id_provincia varchar(4) not null references provincia,
    nombre varchar(80) not null,
    id_estado integer not null default 1 references estado,
    unique (id_provincia, nombre)
);

insert into departamento (id_departamento, id_pais, nombre) values
 (1, 1, 'AMAZONAS'), (2, 1, 'ANCASH'), (3, 1, 'APURIMAC'), (4, 1, 'AREQUIPA'), (5, 1, 'AYACUCHO'), (6, 1, 'CAJAMARCA'),
 (7, 1, 'CALLAO'), (8, 1, 'CUSCO'), (9, 1, 'HUANCAVELICA'), (10, 1, 'HUANUCO'), (11, 1, 'ICA'), (12, 1, 'JUNIN'),
 (13, 1, 'LA LIBERTAD'), (14, 1, 'LAMBAYEQUE'), (15, 1, 'LIMA'), (16, 1, 'LORETO'), (17, 1, 'MADRE DE DIOS'),
 (18, 1, 'MOQUEGUA'), (19, 1, 'PASCO'), (20, 1, 'PIURA'), (21, 1, 'PUNO'), (22, 1, 'SAN MARTIN'), (23, 1, 'TACNA'),
 (24, 1, 'TUMBES'), (25, 1, 'UCAYALI');
select setval('departamento_id_departamento_seq', 25);
insert into provincia (id_provincia, id_departamento, nombre) values
 ('0401', 4, 'AREQUIPA'), ('0801', 8, 'CUSCO'), ('1301', 13, 'TRUJILLO'), ('1501', 15, 'LIMA'),
 ('1506', 15, 'HUARAL'), ('2001', 20, 'PIURA');
insert into distrito (id_ubigeo, id_provincia, nombre) values
 ('040101', '0401', 'AREQUIPA'), ('040103', '0401', 'CAYMA'), ('080101', '0801', 'CUSCO'),
 ('130101', '1301', 'TRUJILLO'), ('150101', '1501', 'LIMA'), ('150122', '1501', 'MIRAFLORES'),
 ('150130', '1501', 'SAN BORJA'), ('150131', '1501', 'SAN ISIDRO'),
 ('150140', '1501', 'SANTIAGO DE SURCO'), ('150601', '1506', 'HUARAL'), ('200101', '2001', 'PIURA');

create view v_ubigeo as
select d.id_ubigeo, dp.nombre as departamento, p.nombre as provincia, d.nombre as distrito,
       dp.nombre || ' - ' || p.nombre || ' - ' || d.nombre as ubigeo,
       d.id_provincia, p.id_departamento, dp.id_pais, d.id_estado
from distrito d
join provincia p on p.id_provincia = d.id_provincia
join departamento dp on dp.id_departamento = p.id_departamento;

create view v_departamento as
select dp.id_departamento as id, pa.nombre as pais, dp.nombre as departamento, dp.id_pais,
       dp.id_estado, e.descripcion as estado
from departamento dp
join pais_ubigeo pa on pa.id_pais = dp.id_pais
join estado e on e.id_estado = dp.id_estado;

create view v_provincia as
select p.id_provincia, p.nombre as provincia, dp.nombre as departamento, p.id_departamento,
       dp.nombre || ' - ' || p.nombre as ubigeo, dp.id_pais, p.id_estado
from provincia p join departamento dp on dp.id_departamento = p.id_departamento;

-- The lists of Common.LTables.Data(): each row names a key and the query of its items.
create table if not exists ltables (
    clave varchar(40) primary key,
    consulta text not null
);
insert into ltables (clave, consulta) values
 ('pais', 'select id_pais as id, nombre as name from pais_ubigeo where id_estado = 1 order by id_pais'),
 ('departamento', 'select id_departamento as id, nombre as name, id_pais as country_id from departamento where id_estado = 1 order by nombre')
on conflict (clave) do nothing;

-- ------------------------------------------------------------------ sales zones and sectors
create table zona (
    id_zona serial primary key,
    zona varchar(60) not null,
    id_ubigeo varchar(6) not null references distrito,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    unique (id_ubigeo, zona)
);

create table sector (
    id_sector serial primary key,
    id_zona integer not null references zona,
    sector varchar(60) not null,
    id_estado integer not null default 1 references estado,
    unique (id_zona, sector)
);

insert into zona (zona, id_ubigeo) values ('CENTRO DE LIMA', '150101'), ('MIRAFLORES', '150122'), ('NO PRECISA', '150101');
insert into sector (id_zona, sector) values (1, 'CERCADO'), (1, 'BARRIOS ALTOS'), (2, 'LARCO'), (3, 'NO PRECISA');

create view v_zona as
select z.id_zona, z.zona, z.id_ubigeo, z.id_ubigeo as id_distrito, z.zona as descripcion,
       z.id_estado, u.ubigeo as nombre_ubigeo, u.distrito
from zona z join v_ubigeo u on u.id_ubigeo = z.id_ubigeo;

create view v_listarzona_sector as
select z.id_zona, z.zona, s.id_sector, s.sector, z.id_ubigeo as id_distrito,
       u.ubigeo as nombre_ubigeo, s.id_estado
from sector s
join zona z on z.id_zona = s.id_zona
join v_ubigeo u on u.id_ubigeo = z.id_ubigeo;

create view v_zona_sector as
select s.id_sector, z.id_zona, s.sector, z.id_ubigeo as id_distrito,
       z.zona || ' - ' || s.sector as zona_sector, z.zona, u.ubigeo as nombre_ubigeo, s.id_estado
from sector s
join zona z on z.id_zona = s.id_zona
join v_ubigeo u on u.id_ubigeo = z.id_ubigeo;

-- ------------------------------------------------------------------ people
-- persona (00_base.sql) holds customers, suppliers and collaborators: tipo_documento is the
-- kind of identity document (1 DNI, 2 carnet de extranjeria, 3 pasaporte, 4 RUC).
alter table persona
    add column razon_comercial varchar(200),
    add column ape_paterno varchar(80),
    add column ape_materno varchar(80),
    add column pnombres varchar(120),
    add column celular varchar(40),
    add column id_ubigeo varchar(6) references distrito,
    add column observacion varchar(250),
    add column confidencial boolean not null default false,
    add column no_apto boolean not null default false,
    add column fec_nacimiento date,
    add column id_usuario varchar(10),
    add column fec_registro timestamp not null default now();

create sequence persona_numero;

-- Addresses of the people (delivery points); the first one is the fiscal address.
create table direccion (
    id_direccion bigserial primary key,
    id_persona varchar(20) not null references persona,
    direccion varchar(250) not null,
    referencia varchar(250),
    id_sector integer references sector,
    id_ubigeo varchar(6) references distrito,
    principal boolean not null default false,
    id_estado integer not null default 1 references estado
);

insert into persona (id_persona, tipo_documento, documento, nombres, razon_comercial, direccion, telefono,
                     es_cliente, id_ubigeo, observacion)
values ('00000001', '1', '00000000', 'CLIENTES VARIOS', 'CLIENTES VARIOS', '-', '', true, '150101', 'Cliente por defecto'),
       ('00000002', '4', '20100047218', 'DISTRIBUIDORA NORTE S.A.C.', 'DISNORTE', 'AV. ARGENTINA 1250', '01-4251000', true, '150101', ''),
       ('00000003', '4', '20512345678', 'IMPORTACIONES DEL SUR E.I.R.L.', 'IMPOSUR', 'CALLE MERCADERES 410', '054-212121', false, '040101', '');
update persona set es_proveedor = true where id_persona = '00000003';
insert into persona (id_persona, tipo_documento, documento, nombres, ape_paterno, ape_materno, pnombres, direccion,
                     es_colaborador, id_ubigeo)
values ('00000004', '1', '41234567', 'QUISPE MAMANI, JUAN CARLOS', 'QUISPE', 'MAMANI', 'JUAN CARLOS', 'JR. HUALLAGA 120', true, '150101');
update persona set ape_paterno = 'ADMINISTRADOR', ape_materno = 'DEL', pnombres = 'SISTEMA' where id_persona = '00000005';
select setval('persona_numero', 5);
insert into direccion (id_persona, direccion, id_sector, id_ubigeo, principal) values
 ('00000001', '-', 1, '150101', true),
 ('00000002', 'AV. ARGENTINA 1250', 1, '150101', true),
 ('00000002', 'JR. ANCASH 455', 2, '150101', false),
 ('00000003', 'CALLE MERCADERES 410', null, '040101', true),
 ('00000004', 'JR. HUALLAGA 120', 1, '150101', true);

-- All the people. cliente_proveedor is true for customers and false for suppliers (null for
-- collaborators only).
create view v_persona as
select p.id_persona, p.documento as doc_persona, p.nombres as nombre_razon,
       coalesce(p.razon_comercial, '') as razon_comercial, p.tipo_documento,
       coalesce(p.direccion, '') as direccion, coalesce(p.telefono, '') as telefono,
       coalesce(p.celular, '') as celular, coalesce(p.email, '') as email,
       coalesce(p.id_ubigeo, '') as id_ubigeo, p.confidencial, p.no_apto,
       coalesce(p.ape_paterno, '') as ape_paterno, coalesce(p.ape_materno, '') as ape_materno,
       coalesce(p.observacion, '') as observacion, coalesce(p.pnombres, '') as pnombres,
       coalesce(u.ubigeo, '') as ubigeo, p.id_estado, e.descripcion as estado,
       case when p.es_cliente then true when p.es_proveedor then false end as cliente_proveedor,
       p.es_cliente, p.es_proveedor, p.es_colaborador, p.fec_registro
from persona p
join estado e on e.id_estado = p.id_estado
left join v_ubigeo u on u.id_ubigeo = p.id_ubigeo;

-- The people that documents are made out to (customers and suppliers alike).
create view V_CLIENTE as
select p.id_persona, p.nombres as nombre_razon, coalesce(p.razon_comercial, '') as razon_comercial,
       p.documento as doc_persona, coalesce(p.direccion, '') as direccion, p.tipo_documento,
       p.id_estado, e.descripcion as estado,
       case when p.es_cliente then true when p.es_proveedor then false end as cliente_proveedor
from persona p join estado e on e.id_estado = p.id_estado
where p.es_cliente or p.es_proveedor;

create view V_DIRECCION as
select d.id_direccion, d.direccion, coalesce(d.id_sector::text, '') as id_sector, d.id_persona,
       coalesce(d.referencia, '') as referencia, d.id_estado, z.id_zona, coalesce(z.zona, '') as zona,
       coalesce(u.ubigeo, '') as ubigeo, coalesce(s.sector, '') as sector,
       coalesce(u.id_ubigeo, '') as id_ubigeo, d.principal
from direccion d
left join sector s on s.id_sector = d.id_sector
left join zona z on z.id_zona = s.id_zona
left join v_ubigeo u on u.id_ubigeo = coalesce(z.id_ubigeo, d.id_ubigeo)
where d.id_estado = 1;

-- Customers with their fiscal address and where it lies, for the export of the customer list.
create view v_clientes as
select p.documento as ruc_dni, p.nombres as cliente, coalesce(d.direccion, p.direccion, '') as direccion,
       coalesce(u.departamento, '') as departamento, coalesce(u.provincia, '') as provincia,
       coalesce(u.distrito, '') as distrito, coalesce(d.zona, '') as zona, coalesce(d.sector, '') as ruta,
       p.id_persona, p.id_estado
from persona p
left join lateral (select * from V_DIRECCION x where x.id_persona = p.id_persona
                   order by x.principal desc, x.id_direccion limit 1) d on true
left join v_ubigeo u on u.id_ubigeo = coalesce(nullif(d.id_ubigeo, ''), p.id_ubigeo)
where p.es_cliente;

-- Collaborators (the people that sell, collect, drive...).
create view v_vendedores as
select p.id_persona as id_vendedor, p.documento as dni, p.nombres as vendedor, e.descripcion as estado,
       p.id_estado
from persona p join estado e on e.id_estado = p.id_estado
where p.es_colaborador;

create view v_empleado as
select p.id_persona, p.tipo_documento, p.documento, p.nombres as nombre_completo,
       coalesce(p.direccion, '') as direccion, coalesce(p.telefono, '') as telefono,
       coalesce(p.celular, '') as celular, coalesce(p.email, '') as email, p.fec_nacimiento,
       coalesce(p.id_ubigeo, '') as id_ubigeo, coalesce(ub.ubigeo, '') as ubigeo, p.id_estado,
       e.descripcion as estado, p.es_cliente, p.es_proveedor, p.es_colaborador, us.id_sucursal,
       coalesce(su.nombre, '') as sucursal, us.id_usuario, coalesce(us.usuario, '') as usuario,
       coalesce(p.razon_comercial, '') as razon_comercial, coalesce(p.observacion, '') as observacion,
       p.confidencial, p.no_apto, p.fec_registro, p.id_usuario as id_usuario_registro,
       p.id_estado = 1 as activo,
       coalesce(p.ape_paterno, '') as apell_paterno, coalesce(p.ape_materno, '') as apell_materno,
       coalesce(nullif(p.pnombres, ''), p.nombres) as nombres, p.documento as dni,
       p.es_colaborador as empleado
from persona p
join estado e on e.id_estado = p.id_estado
left join v_ubigeo ub on ub.id_ubigeo = p.id_ubigeo
left join lateral (select * from usuario x where x.id_persona = p.id_persona order by x.id_usuario limit 1) us on true
left join sucursal su on su.id_sucursal = us.id_sucursal;

-- Saves a person: op 1 new, 2 edit. Answers "Ok" with the id, document and name, or the message.
create function fn_grabar_persona(p_op integer, p_id_persona varchar, p_tipo_documento varchar,
    p_documento varchar, p_nombres varchar, p_razon_comercial varchar, p_ape_paterno varchar,
    p_ape_materno varchar, p_pnombres varchar, p_direccion varchar, p_id_ubigeo varchar,
    p_telefono varchar, p_celular varchar, p_email varchar, p_observacion varchar,
    p_es_cliente boolean, p_es_proveedor boolean, p_confidencial boolean, p_no_apto boolean,
    p_id_estado integer, p_id_usuario varchar)
returns table (mensaje text, id_persona varchar, doc_persona varchar, nombre_razon varchar)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id varchar;
begin
    if coalesce(trim(p_documento), '') = '' or coalesce(trim(p_nombres), '') = '' then
        return query select 'Ingrese el documento y el nombre o razón social'::text, null::varchar, null::varchar, null::varchar;
        return;
    end if;
    if exists (select 1 from persona x where x.documento = trim(p_documento)
               and (p_op = 1 or x.id_persona <> p_id_persona)) then
        return query select ('Ya existe una persona con el documento ' || trim(p_documento))::text,
                            null::varchar, null::varchar, null::varchar;
        return;
    end if;
    if p_op = 1 then
        v_id := lpad(nextval('persona_numero')::text, 8, '0');
        insert into persona (id_persona, tipo_documento, documento, nombres, razon_comercial, ape_paterno,
                             ape_materno, pnombres, direccion, id_ubigeo, telefono, celular, email,
                             observacion, es_cliente, es_proveedor, confidencial, no_apto, id_estado, id_usuario)
        values (v_id, coalesce(p_tipo_documento, '1'), trim(p_documento), upper(trim(p_nombres)), p_razon_comercial,
                p_ape_paterno, p_ape_materno, p_pnombres, p_direccion, nullif(p_id_ubigeo, ''), p_telefono,
                p_celular, p_email, p_observacion, coalesce(p_es_cliente, false), coalesce(p_es_proveedor, false),
                coalesce(p_confidencial, false), coalesce(p_no_apto, false), coalesce(p_id_estado, 1), p_id_usuario);
        if coalesce(trim(p_direccion), '') <> '' then
            insert into direccion (id_persona, direccion, id_ubigeo, principal)
            values (v_id, trim(p_direccion), nullif(p_id_ubigeo, ''), true);
        end if;
    else
        v_id := p_id_persona;
        update persona set tipo_documento = coalesce(p_tipo_documento, tipo_documento), documento = trim(p_documento),
               nombres = upper(trim(p_nombres)), razon_comercial = p_razon_comercial, ape_paterno = p_ape_paterno,
               ape_materno = p_ape_materno, pnombres = p_pnombres, direccion = p_direccion,
               id_ubigeo = nullif(p_id_ubigeo, ''), telefono = p_telefono, celular = p_celular, email = p_email,
               observacion = p_observacion, es_cliente = coalesce(p_es_cliente, es_cliente),
               es_proveedor = coalesce(p_es_proveedor, es_proveedor), confidencial = coalesce(p_confidencial, false),
               no_apto = coalesce(p_no_apto, false), id_estado = coalesce(p_id_estado, id_estado)
        where persona.id_persona = v_id;
        if not found then
            return query select 'La persona no existe'::text, null::varchar, null::varchar, null::varchar;
            return;
        end if;
        if coalesce(trim(p_direccion), '') <> '' then
            update direccion set direccion = trim(p_direccion), id_ubigeo = nullif(p_id_ubigeo, '')
            where direccion.id_persona = v_id and principal;
            if not found then
                insert into direccion (id_persona, direccion, id_ubigeo, principal)
                values (v_id, trim(p_direccion), nullif(p_id_ubigeo, ''), true);
            end if;
        end if;
    end if;
    return query select 'Ok'::text, p.id_persona, p.documento, p.nombres from persona p where p.id_persona = v_id;
end $$;

-- Saves an address of a person: op 1 new, 2 edit.
create function fn_grabar_direccion(p_op integer, p_id_direccion bigint, p_id_persona varchar,
    p_direccion varchar, p_referencia varchar, p_id_sector bigint, p_id_estado integer)
returns table (mensaje text, id_direccion bigint)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id bigint;
begin
    if coalesce(trim(p_direccion), '') = '' then
        return query select 'Ingrese la dirección'::text, null::bigint;
        return;
    end if;
    if not exists (select 1 from persona where id_persona = p_id_persona) then
        return query select 'La persona no existe'::text, null::bigint;
        return;
    end if;
    if p_op = 1 then
        insert into direccion (id_persona, direccion, referencia, id_sector, id_estado, principal)
        values (p_id_persona, upper(trim(p_direccion)), p_referencia, p_id_sector, coalesce(p_id_estado, 1),
                not exists (select 1 from direccion x where x.id_persona = p_id_persona))
        returning direccion.id_direccion into v_id;
    else
        update direccion set direccion = upper(trim(p_direccion)), referencia = p_referencia,
               id_sector = p_id_sector, id_estado = coalesce(p_id_estado, 1)
        where direccion.id_direccion = p_id_direccion
        returning direccion.id_direccion into v_id;
        if v_id is null then
            return query select 'La dirección no existe'::text, null::bigint;
            return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ------------------------------------------------------------------ contacts (guarantors)
create table contacto (
    id_contacto serial primary key,
    dni varchar(15) not null unique,
    apellidos varchar(120) not null,
    nombres varchar(120) not null,
    razon_comercial varchar(200),
    direccion varchar(250),
    ref_direccion varchar(250),
    telefono varchar(40),
    celular varchar(40),
    rpm varchar(40),
    rpc varchar(40),
    email varchar(120),
    fec_nac timestamp,
    ocupacion varchar(120),
    lugar varchar(120),
    direcc_trabajo varchar(250),
    trabajo_actual varchar(120),
    cargo varchar(120),
    antiguedad varchar(60),
    ing_mensual numeric(14,2) not null default 0,
    otros_ingresos numeric(14,2) not null default 0,
    id_estadocivil integer not null default 0,
    id_tipvivienda integer not null default 1,
    nomape_conyuge varchar(200),
    dni_conyuge varchar(15),
    trabactual_conyuge varchar(120),
    antiguedad_conyuge varchar(60),
    cargo_conyuge varchar(120),
    telefono_conyuge varchar(40),
    ingmensual_conyugue numeric(14,2) not null default 0,
    otrosing_conyugue numeric(14,2) not null default 0,
    id_trato integer,
    id_sector integer references sector,
    id_sucursal integer,
    id_empresa integer,
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado
);

create view v_contacto as
select c.id_contacto::text as id_contacto, c.dni, c.apellidos, c.nombres, coalesce(c.razon_comercial, '') as razon_comercial,
       coalesce(c.direccion, '') as direccion, coalesce(c.ref_direccion, '') as ref_direccion,
       coalesce(c.telefono, '') as telefono, coalesce(c.celular, '') as celular, coalesce(c.rpm, '') as rpm,
       coalesce(c.rpc, '') as rpc, to_char(c.fec_nac, 'YYYY-MM-DD HH24:MI:SS') as fec_nac,
       coalesce(c.ocupacion, '') as ocupacion, coalesce(c.lugar, '') as lugar,
       coalesce(c.direcc_trabajo, '') as direcc_trabajo, coalesce(c.trabajo_actual, '') as trabajo_actual,
       coalesce(c.cargo, '') as cargo, coalesce(c.antiguedad, '') as antiguedad, c.ing_mensual, c.otros_ingresos,
       c.id_estadocivil, c.id_tipvivienda, coalesce(c.nomape_conyuge, '') as nomape_conyuge,
       coalesce(c.dni_conyuge, '') as dni_conyuge, coalesce(c.trabactual_conyuge, '') as trabactual_conyuge,
       coalesce(c.antiguedad_conyuge, '') as antiguedad_conyuge, coalesce(c.cargo_conyuge, '') as cargo_conyuge,
       coalesce(c.telefono_conyuge, '') as telefono_conyuge, c.ingmensual_conyugue, c.otrosing_conyugue,
       c.id_sector, coalesce(zs.zona_sector, '') as sector, coalesce(zs.id_distrito, '') as id_ubigeo,
       coalesce(zs.nombre_ubigeo, '') as ubigeo, c.id_estado
from contacto c left join v_zona_sector zs on zs.id_sector = c.id_sector;

-- The contacts that are also registered as people (same identity document).
create view v_contacto_persona as
select c.id_contacto, c.dni, c.apellidos || ', ' || c.nombres as contacto, p.id_persona, p.nombres as persona
from v_contacto c join persona p on p.documento = c.dni;

-- Saves a contact: op 1 new, 2 edit. Answers "Ok", the id, DNI, surnames, names, address,
-- phone and mobile.
create function fn_grabar_contacto(p_op integer, p_id_contacto varchar, p_dni varchar, p_apellidos varchar,
    p_nombres varchar, p_razon_comercial varchar, p_direccion varchar, p_ref_direccion varchar,
    p_telefono varchar, p_celular varchar, p_rpm varchar, p_rpc varchar, p_ocupacion varchar, p_lugar varchar,
    p_direcc_trabajo varchar, p_trabajo_actual varchar, p_cargo varchar, p_antiguedad varchar,
    p_ing_mensual numeric, p_otros_ingresos numeric, p_id_estadocivil integer, p_id_tipvivienda integer,
    p_nomape_conyuge varchar, p_dni_conyuge varchar, p_trabactual_conyuge varchar, p_antiguedad_conyuge varchar,
    p_cargo_conyuge varchar, p_telefono_conyuge varchar, p_ingmensual_conyugue numeric,
    p_otrosing_conyugue numeric, p_email varchar, p_fecha_nac varchar, p_id_trato integer, p_id_estado integer,
    p_id_sucursal integer, p_id_usuario varchar, p_id_empresa integer, p_id_sector integer)
returns table (mensaje text, id_contacto text, dni varchar, apellidos varchar, nombres varchar,
               direccion varchar, telefono varchar, celular varchar)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if exists (select 1 from contacto c where c.dni = trim(p_dni)
               and (p_op = 1 or c.id_contacto::text <> p_id_contacto)) then
        return query select ('Ya existe un contacto con el DNI ' || trim(p_dni))::text, ''::text, null::varchar,
                            null::varchar, null::varchar, null::varchar, null::varchar, null::varchar;
        return;
    end if;
    if p_op = 1 then
        insert into contacto (dni, apellidos, nombres, razon_comercial, direccion, ref_direccion, telefono, celular,
            rpm, rpc, ocupacion, lugar, direcc_trabajo, trabajo_actual, cargo, antiguedad, ing_mensual,
            otros_ingresos, id_estadocivil, id_tipvivienda, nomape_conyuge, dni_conyuge, trabactual_conyuge,
            antiguedad_conyuge, cargo_conyuge, telefono_conyuge, ingmensual_conyugue, otrosing_conyugue, email,
            fec_nac, id_trato, id_estado, id_sucursal, id_usuario, id_empresa, id_sector)
        values (trim(p_dni), upper(p_apellidos), upper(p_nombres), p_razon_comercial, p_direccion, p_ref_direccion,
            p_telefono, p_celular, p_rpm, p_rpc, p_ocupacion, p_lugar, p_direcc_trabajo, p_trabajo_actual, p_cargo,
            p_antiguedad, coalesce(p_ing_mensual, 0), coalesce(p_otros_ingresos, 0), coalesce(p_id_estadocivil, 0),
            coalesce(p_id_tipvivienda, 1), p_nomape_conyuge, p_dni_conyuge, p_trabactual_conyuge,
            p_antiguedad_conyuge, p_cargo_conyuge, p_telefono_conyuge, coalesce(p_ingmensual_conyugue, 0),
            coalesce(p_otrosing_conyugue, 0), p_email, p_fecha_nac::timestamp, p_id_trato, coalesce(p_id_estado, 1),
            p_id_sucursal, p_id_usuario, p_id_empresa, p_id_sector)
        returning contacto.id_contacto into v_id;
    else
        update contacto c set dni = trim(p_dni), apellidos = upper(p_apellidos), nombres = upper(p_nombres),
            razon_comercial = p_razon_comercial, direccion = p_direccion, ref_direccion = p_ref_direccion,
            telefono = p_telefono, celular = p_celular, rpm = p_rpm, rpc = p_rpc, ocupacion = p_ocupacion,
            lugar = p_lugar, direcc_trabajo = p_direcc_trabajo, trabajo_actual = p_trabajo_actual, cargo = p_cargo,
            antiguedad = p_antiguedad, ing_mensual = coalesce(p_ing_mensual, 0),
            otros_ingresos = coalesce(p_otros_ingresos, 0), id_estadocivil = coalesce(p_id_estadocivil, 0),
            id_tipvivienda = coalesce(p_id_tipvivienda, 1), nomape_conyuge = p_nomape_conyuge,
            dni_conyuge = p_dni_conyuge, trabactual_conyuge = p_trabactual_conyuge,
            antiguedad_conyuge = p_antiguedad_conyuge, cargo_conyuge = p_cargo_conyuge,
            telefono_conyuge = p_telefono_conyuge, ingmensual_conyugue = coalesce(p_ingmensual_conyugue, 0),
            otrosing_conyugue = coalesce(p_otrosing_conyugue, 0), email = p_email, fec_nac = p_fecha_nac::timestamp,
            id_sector = p_id_sector
        where c.id_contacto::text = p_id_contacto
        returning c.id_contacto into v_id;
        if v_id is null then
            return query select 'El contacto no existe'::text, ''::text, null::varchar, null::varchar, null::varchar,
                                null::varchar, null::varchar, null::varchar;
            return;
        end if;
    end if;
    return query select 'Ok'::text, c.id_contacto::text, c.dni, c.apellidos, c.nombres, coalesce(c.direccion, ''),
                        coalesce(c.telefono, ''), coalesce(c.celular, '')
                 from contacto c where c.id_contacto = v_id;
end $$;

-- ------------------------------------------------------------------ credit lines
-- A date as the screens send it: dd/MM/yyyy, or yyyy-MM-dd[ hh:mm:ss].
create function fn_fecha_pantalla(p text) returns timestamp language sql immutable as $$
    select case when p is null or trim(p) = '' then null
                when p ~ '^\d{1,2}/\d{1,2}/\d{4}' then to_timestamp(substr(p, 1, 10), 'DD/MM/YYYY')::timestamp
                else p::timestamp end
$$;

create table linea_credito (
    id_linea bigserial primary key,
    id_sucursal integer not null references sucursal,
    id_cliente varchar(20) not null references persona,
    limite_linea numeric(14,2) not null default 0,
    fec_aprobacion timestamp,
    id_moneda integer not null default 1,
    imp_ampliacion numeric(14,2) not null default 0,
    imp_utilizado numeric(14,2) not null default 0,
    id_usuario varchar(10),
    fec_registro timestamp not null default now(),
    id_estado integer not null default 1 references estado
);

-- Column 13 is what the customer owes on credit; the sales on credit add to imp_utilizado.
create view V_LINEACREDITO as
select l.id_linea, l.id_sucursal, l.limite_linea, l.fec_aprobacion, l.id_cliente, l.id_moneda,
       p.nombres as cliente, p.documento as doc_cliente, l.imp_ampliacion, l.id_usuario, l.fec_registro,
       l.id_estado, e.descripcion as estado, l.imp_utilizado, l.limite_linea - l.imp_utilizado as saldo
from linea_credito l
join persona p on p.id_persona = l.id_cliente
join estado e on e.id_estado = l.id_estado;

-- The people for the customer pickers of the sales screens, with what is left of their credit.
create view v_persona_serach as
select p.id_persona, p.doc_persona, p.nombre_razon, p.razon_comercial, p.confidencial, p.no_apto,
       coalesce((select l.limite_linea - l.imp_utilizado from linea_credito l
                 where l.id_cliente = p.id_persona and l.id_estado = 1 order by l.id_linea desc limit 1), 0) as saldo,
       p.estado, p.id_estado, p.cliente_proveedor
from v_persona p;

-- Saves a customer's credit line: op 1 new (the line in force before it is closed), 2 edit.
create function fn_grabar_lineacredito(p_op integer, p_id_linea bigint, p_id_sucursal integer,
    p_limite_linea numeric, p_fec_aprobacion varchar, p_id_moneda integer, p_id_usuario varchar,
    p_id_estado integer, p_id_cliente varchar, p_imp_ampliacion numeric, p_aprobar boolean)
returns table (mensaje text, id_linea bigint)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id bigint;
begin
    if coalesce(p_limite_linea, 0) <= 0 then
        return query select 'Ingrese el limite de la linea de credito'::text, null::bigint;
        return;
    end if;
    if p_op = 1 then
        update linea_credito set id_estado = 2 where id_cliente = p_id_cliente and id_estado = 1;
        insert into linea_credito (id_sucursal, id_cliente, limite_linea, fec_aprobacion, id_moneda,
                                   imp_ampliacion, id_usuario, id_estado)
        values (p_id_sucursal, p_id_cliente, p_limite_linea,
                case when p_aprobar then fn_fecha_pantalla(p_fec_aprobacion) end, coalesce(p_id_moneda, 1),
                coalesce(p_imp_ampliacion, 0), p_id_usuario, coalesce(p_id_estado, 1))
        returning linea_credito.id_linea into v_id;
    else
        update linea_credito l set limite_linea = p_limite_linea,
               fec_aprobacion = case when p_aprobar then fn_fecha_pantalla(p_fec_aprobacion) else l.fec_aprobacion end,
               id_moneda = coalesce(p_id_moneda, l.id_moneda), imp_ampliacion = coalesce(p_imp_ampliacion, 0),
               id_usuario = p_id_usuario, id_estado = coalesce(p_id_estado, l.id_estado)
        where l.id_linea = p_id_linea
        returning l.id_linea into v_id;
        if v_id is null then
            return query select 'La linea de credito no existe'::text, null::bigint;
            return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ------------------------------------------------------------------ transport units and carriers
create table unidad_transporte (
    id_unidadtransporte serial primary key,
    id_sucursal integer references sucursal,
    modelo varchar(60) not null,
    marca varchar(60) not null,
    placa varchar(15) not null unique,
    capacidad numeric(12,2) not null default 0,
    color varchar(40),
    ruc varchar(11),
    razon_social varchar(200),
    direccion varchar(250),
    id_producto varchar(20),
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado
);
insert into unidad_transporte (id_sucursal, modelo, marca, placa, capacidad, color, ruc, razon_social, direccion) values
 (1, 'FH 440', 'VOLVO', 'A1B-725', 30000, 'BLANCO', '20100070970', 'Comercial Demo S.A.C.', 'Av. Principal 123, Lima'),
 (1, 'NPR 75', 'ISUZU', 'C4D-318', 5000, 'AZUL', '', '', '');

-- The name of a product, when the products' table (a later module's) holds it.
create function fn_nombre_producto(p_id varchar) returns varchar language plpgsql stable as $$
declare
    v varchar;
begin
    if p_id is null or p_id = '' then
        return '';
    end if;
    begin
        execute 'select nombre_largo::varchar from producto where id_producto::text = $1' into v using p_id;
    exception when others then
        v := null;
    end;
    return coalesce(v, '');
end $$;

create view v__unidad__transporte as
select u.id_unidadtransporte, u.modelo, u.marca, u.placa, u.capacidad, coalesce(u.color, '') as color,
       u.id_sucursal, u.id_estado, coalesce(u.ruc, '') as ruc, coalesce(u.razon_social, '') as razon_social,
       coalesce(u.direccion, '') as direccion, coalesce(u.id_producto, '') as id_producto,
       fn_nombre_producto(u.id_producto) as producto
from unidad_transporte u;

create table transportista (
    id_transportista serial primary key,
    id_persona varchar(20) not null references persona,
    nro_licencia varchar(20) not null,
    nrocostinscrip varchar(30),
    id_unidadtransporte integer references unidad_transporte,
    id_sucursal integer references sucursal,
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado
);
insert into transportista (id_persona, nro_licencia, nrocostinscrip, id_unidadtransporte, id_sucursal)
values ('00000004', 'Q41234567', 'CI-0001', 1, 1);

create view v__transportista as
select t.id_transportista, p.documento as dni, p.nombres as transportista, t.nro_licencia,
       coalesce(t.nrocostinscrip, '') as nrocostinscrip, coalesce(u.modelo, '') as modelo,
       coalesce(u.marca, '') as marca, coalesce(u.placa, '') as placa, t.id_sucursal, t.id_estado,
       coalesce(t.id_unidadtransporte::text, '') as id_unidadtransporte, t.id_persona, p.documento as nro_documento
from transportista t
join persona p on p.id_persona = t.id_persona
left join unidad_transporte u on u.id_unidadtransporte = t.id_unidadtransporte;

create view v_transportista as
select t.id_transportista, t.nro_documento, t.transportista, t.nro_licencia, t.nrocostinscrip, t.placa,
       t.modelo, t.marca, t.id_estado
from v__transportista t where t.id_estado = 1;

create function fn_grabar_unidadtransporte(p_op integer, p_id bigint, p_id_sucursal integer, p_placa varchar,
    p_capacidad numeric, p_modelo varchar, p_marca varchar, p_id_estado integer, p_color varchar,
    p_id_usuario varchar, p_ruc varchar, p_razon_social varchar, p_direccion varchar)
returns table (mensaje text, id_unidadtransporte integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if exists (select 1 from unidad_transporte u where upper(u.placa) = upper(trim(p_placa))
               and (p_op = 1 or u.id_unidadtransporte <> p_id)) then
        return query select ('Ya existe una unidad con la placa ' || upper(trim(p_placa)))::text, null::integer;
        return;
    end if;
    if p_op = 1 then
        insert into unidad_transporte (id_sucursal, modelo, marca, placa, capacidad, color, ruc, razon_social,
                                       direccion, id_usuario, id_estado)
        values (p_id_sucursal, upper(p_modelo), upper(p_marca), upper(trim(p_placa)), coalesce(p_capacidad, 0),
                upper(p_color), p_ruc, p_razon_social, p_direccion, p_id_usuario, coalesce(p_id_estado, 1))
        returning unidad_transporte.id_unidadtransporte into v_id;
    else
        update unidad_transporte u set modelo = upper(p_modelo), marca = upper(p_marca), placa = upper(trim(p_placa)),
               capacidad = coalesce(p_capacidad, 0), color = upper(p_color), ruc = p_ruc,
               razon_social = p_razon_social, direccion = p_direccion, id_usuario = p_id_usuario,
               id_estado = coalesce(p_id_estado, u.id_estado)
        where u.id_unidadtransporte = p_id
        returning u.id_unidadtransporte into v_id;
        if v_id is null then
            return query select 'La unidad de transporte no existe'::text, null::integer;
            return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A vehicle: a transport unit tied to the item (product) that it is.
create function fn_grabar_unidadvehicular(p_op integer, p_id bigint, p_id_sucursal integer, p_placa varchar,
    p_capacidad numeric, p_modelo varchar, p_marca varchar, p_id_estado integer, p_color varchar,
    p_id_usuario varchar, p_id_producto varchar)
returns table (mensaje text, id_unidadtransporte integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if exists (select 1 from unidad_transporte u where upper(u.placa) = upper(trim(p_placa))
               and (p_op = 1 or u.id_unidadtransporte <> p_id)) then
        return query select ('Ya existe una unidad con la placa ' || upper(trim(p_placa)))::text, null::integer;
        return;
    end if;
    if p_op = 1 then
        insert into unidad_transporte (id_sucursal, modelo, marca, placa, capacidad, color, id_producto,
                                       id_usuario, id_estado)
        values (p_id_sucursal, upper(p_modelo), upper(p_marca), upper(trim(p_placa)), coalesce(p_capacidad, 0),
                upper(p_color), nullif(p_id_producto, ''), p_id_usuario, coalesce(p_id_estado, 1))
        returning unidad_transporte.id_unidadtransporte into v_id;
    else
        update unidad_transporte u set modelo = upper(p_modelo), marca = upper(p_marca), placa = upper(trim(p_placa)),
               capacidad = coalesce(p_capacidad, 0), color = upper(p_color), id_producto = nullif(p_id_producto, ''),
               id_usuario = p_id_usuario, id_estado = coalesce(p_id_estado, u.id_estado)
        where u.id_unidadtransporte = p_id
        returning u.id_unidadtransporte into v_id;
        if v_id is null then
            return query select 'La unidad vehicular no existe'::text, null::integer;
            return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create function fn_grabar_transportista(p_op integer, p_id_transportista varchar, p_id_sucursal integer,
    p_id_unidad varchar, p_id_colaborador varchar, p_nro_licencia varchar, p_nrocostinscrip varchar,
    p_id_estado integer, p_id_usuario varchar)
returns table (mensaje text, id_transportista integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if not exists (select 1 from persona where id_persona = p_id_colaborador) then
        return query select 'Seleccione el colaborador'::text, null::integer;
        return;
    end if;
    if exists (select 1 from transportista t where t.id_persona = p_id_colaborador and t.id_estado = 1
               and (p_op = 1 or t.id_transportista::text <> p_id_transportista)) then
        return query select 'El colaborador ya esta registrado como transportista'::text, null::integer;
        return;
    end if;
    if p_op = 1 then
        insert into transportista (id_persona, nro_licencia, nrocostinscrip, id_unidadtransporte, id_sucursal,
                                   id_usuario, id_estado)
        values (p_id_colaborador, upper(trim(p_nro_licencia)), p_nrocostinscrip, nullif(p_id_unidad, '')::integer,
                p_id_sucursal, p_id_usuario, coalesce(p_id_estado, 1))
        returning transportista.id_transportista into v_id;
    else
        update transportista t set id_persona = p_id_colaborador, nro_licencia = upper(trim(p_nro_licencia)),
               nrocostinscrip = p_nrocostinscrip, id_unidadtransporte = nullif(p_id_unidad, '')::integer,
               id_usuario = p_id_usuario, id_estado = coalesce(p_id_estado, t.id_estado)
        where t.id_transportista::text = p_id_transportista
        returning t.id_transportista into v_id;
        if v_id is null then
            return query select 'El transportista no existe'::text, null::integer;
            return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ------------------------------------------------------------------ saving places, zones, sectors
create function fn_grabar_departamento(p_op integer, p_id varchar, p_nombre varchar, p_id_pais integer,
    p_accion varchar, p_id_usuario varchar)
returns table (mensaje text, id integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre del departamento'::text, null::integer;
        return;
    end if;
    if exists (select 1 from departamento d where d.id_pais = p_id_pais and upper(d.nombre) = upper(trim(p_nombre))
               and (p_op = 1 or d.id_departamento::text <> p_id)) then
        return query select 'El departamento ya esta registrado'::text, null::integer;
        return;
    end if;
    if p_op = 1 then
        insert into departamento (id_pais, nombre) values (p_id_pais, upper(trim(p_nombre)))
        returning departamento.id_departamento into v_id;
    else
        update departamento d set nombre = upper(trim(p_nombre)), id_pais = p_id_pais
        where d.id_departamento::text = p_id returning d.id_departamento into v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A new province takes the next code of its department (two digits each).
create function fn_grabar_provincia(p_op integer, p_id_departamento varchar, p_nombre varchar, p_accion varchar,
    p_id_usuario varchar)
returns table (mensaje text, id_provincia varchar)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id varchar;
    v_dep integer := p_id_departamento::integer;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre de la provincia'::text, null::varchar;
        return;
    end if;
    if exists (select 1 from provincia p where p.id_departamento = v_dep and upper(p.nombre) = upper(trim(p_nombre))) then
        return query select 'La provincia ya esta registrada en el departamento'::text, null::varchar;
        return;
    end if;
    v_id := lpad(v_dep::text, 2, '0') || lpad((coalesce((select max(substr(p.id_provincia, 3, 2)::integer)
                from provincia p where p.id_departamento = v_dep), 0) + 1)::text, 2, '0');
    insert into provincia (id_provincia, id_departamento, nombre) values (v_id, v_dep, upper(trim(p_nombre)));
    return query select 'Ok'::text, v_id;
end $$;

-- A new district takes the code typed, or else the next code of its province. "1" when the
-- district is already in the province.
create function fn_grabar_distrito(p_op integer, p_id_distrito varchar, p_nombre varchar, p_id_provincia varchar,
    p_accion varchar, p_id_usuario varchar)
returns table (mensaje text, id_ubigeo varchar)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id varchar := nullif(trim(p_id_distrito), '');
begin
    if not exists (select 1 from provincia where id_provincia = p_id_provincia) then
        return query select 'Seleccione la provincia'::text, null::varchar;
        return;
    end if;
    if exists (select 1 from distrito d where d.id_provincia = p_id_provincia and upper(d.nombre) = upper(trim(p_nombre))
               and (p_op = 1 or d.id_ubigeo <> v_id)) then
        return query select '1'::text, null::varchar;
        return;
    end if;
    if p_op = 1 then
        if v_id is null or exists (select 1 from distrito d where d.id_ubigeo = v_id) then
            v_id := p_id_provincia || lpad((coalesce((select max(substr(d.id_ubigeo, 5, 2)::integer)
                    from distrito d where d.id_provincia = p_id_provincia), 0) + 1)::text, 2, '0');
        end if;
        insert into distrito (id_ubigeo, id_provincia, nombre) values (v_id, p_id_provincia, upper(trim(p_nombre)));
    else
        update distrito d set nombre = upper(trim(p_nombre)), id_provincia = p_id_provincia where d.id_ubigeo = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Saves a zone with its new sectors (a JSON array of [item, sector] rows). "1" when the zone is
-- already in the district.
create function fn_grabar_zona(p_op integer, p_id_zona varchar, p_zona varchar, p_id_ubigeo varchar,
    p_accion varchar, p_id_usuario varchar, p_sectores json)
returns table (mensaje text, id_zona integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if exists (select 1 from zona z where z.id_ubigeo = p_id_ubigeo and upper(z.zona) = upper(trim(p_zona))
               and (p_op = 1 or z.id_zona::text <> p_id_zona)) then
        return query select '1'::text, null::integer;
        return;
    end if;
    if p_op = 1 then
        insert into zona (zona, id_ubigeo, id_usuario) values (upper(trim(p_zona)), p_id_ubigeo, p_id_usuario)
        returning zona.id_zona into v_id;
    else
        update zona z set zona = upper(trim(p_zona)), id_ubigeo = p_id_ubigeo
        where z.id_zona::text = p_id_zona returning z.id_zona into v_id;
    end if;
    insert into sector (id_zona, sector)
    select v_id, upper(trim(s.value ->> 1)) from json_array_elements(coalesce(p_sectores, '[]')) s
    where coalesce(trim(s.value ->> 1), '') <> ''
    on conflict do nothing;
    return query select 'Ok'::text, v_id;
end $$;

-- "1" when the sector is already in the zone.
create function fn_grabar_sector(p_op integer, p_id_sector varchar, p_sector varchar, p_id_zona integer,
    p_accion varchar, p_id_usuario varchar)
returns table (mensaje text, id_sector integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if exists (select 1 from sector s where s.id_zona = p_id_zona and upper(s.sector) = upper(trim(p_sector))
               and (p_op = 1 or s.id_sector::text <> p_id_sector)) then
        return query select '1'::text, null::integer;
        return;
    end if;
    if p_op = 1 then
        insert into sector (id_zona, sector) values (p_id_zona, upper(trim(p_sector)))
        returning sector.id_sector into v_id;
    else
        update sector s set sector = upper(trim(p_sector)), id_zona = p_id_zona
        where s.id_sector::text = p_id_sector returning s.id_sector into v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ------------------------------------------------------------------ sales commissions
create table comision (
    id_tipocomision serial primary key,
    id_empresa integer references empresa,
    descripcion varchar(120) not null,
    porcentaje numeric(8,2) not null,
    fecha_inicio timestamp not null,
    fecha_fin timestamp not null,
    id_tipoventa integer,
    imp_desde numeric(14,2) not null default 0,
    imp_hasta numeric(14,2) not null default 0,
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado
);
insert into comision (id_empresa, descripcion, porcentaje, fecha_inicio, fecha_fin, id_tipoventa, imp_desde, imp_hasta)
values (1, 'COMISION VENTAS AL CONTADO', 2.50, '2024-01-01', '2024-12-31', 1, 0, 10000);

-- The name of a sale type, when the sale types' table (a later module's) holds it.
create function fn_nombre_tipoventa(p_id integer) returns varchar language plpgsql stable as $$
declare
    v varchar;
begin
    begin
        execute 'select descripcion_larga::varchar from tipo_venta where id_tipoventa = $1' into v using p_id;
    exception when others then
        v := null;
    end;
    return coalesce(v, p_id::text, '');
end $$;

create view V_COMISIONPORCENT as
select c.id_tipocomision, fn_nombre_tipoventa(c.id_tipoventa) as tipoventa, c.descripcion, c.porcentaje,
       c.fecha_inicio, c.fecha_fin, e.descripcion as estado, c.id_estado, c.id_empresa, c.id_tipoventa,
       c.id_usuario, c.fecha_inicio::date as desde, c.fecha_fin::date as hasta, c.porcentaje / 100 as factor,
       c.imp_desde, c.imp_hasta
from comision c join estado e on e.id_estado = c.id_estado;

create function fn_grabar_comision(p_op integer, p_id bigint, p_fecha_inicio varchar, p_fecha_fin varchar,
    p_id_empresa integer, p_descripcion varchar, p_porcentaje numeric, p_id_tipoventa integer,
    p_id_usuario varchar, p_id_estado integer, p_imp_desde numeric, p_imp_hasta numeric)
returns table (mensaje text, id_tipocomision integer)
language plpgsql as $$
#variable_conflict use_column
declare
    v_id integer;
begin
    if p_op = 1 then
        insert into comision (id_empresa, descripcion, porcentaje, fecha_inicio, fecha_fin, id_tipoventa,
                              imp_desde, imp_hasta, id_usuario, id_estado)
        values (p_id_empresa, upper(trim(p_descripcion)), p_porcentaje, coalesce(fn_fecha_pantalla(p_fecha_inicio), current_date),
                coalesce(fn_fecha_pantalla(p_fecha_fin), current_date), p_id_tipoventa, coalesce(p_imp_desde, 0),
                coalesce(p_imp_hasta, 0), p_id_usuario, coalesce(p_id_estado, 1))
        returning comision.id_tipocomision into v_id;
    else
        update comision c set descripcion = upper(trim(p_descripcion)), porcentaje = p_porcentaje,
               fecha_inicio = coalesce(fn_fecha_pantalla(p_fecha_inicio), c.fecha_inicio),
               fecha_fin = coalesce(fn_fecha_pantalla(p_fecha_fin), c.fecha_fin),
               id_tipoventa = p_id_tipoventa, imp_desde = coalesce(p_imp_desde, 0), imp_hasta = coalesce(p_imp_hasta, 0),
               id_usuario = p_id_usuario, id_estado = coalesce(p_id_estado, c.id_estado)
        where c.id_tipocomision = p_id
        returning c.id_tipocomision into v_id;
        if v_id is null then
            return query select 'La comision no existe'::text, null::integer;
            return;
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ------------------------------------------------------------------ menu
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (401, 2, 'vista.gui.mantenimiento.listado.frmListClientes', 1, 'Clientes', 'text_page'),
 (402, 2, 'vista.gui.mantenimiento.listado.frmListTransportista', 2, 'Transportistas', 'text_page'),
 (403, 2, 'vista.gui.mantenimiento.listado.frmListUnidadTransporte', 3, 'Unidades de transporte', 'text_page'),
 (404, 2, 'vista.gui.mantenimiento.listado.frmListUnidadVehicular', 4, 'Unidades vehiculares', 'text_page'),
 (405, 2, 'vista.gui.mantenimiento.listado.frmListDepartamento', 5, 'Departamentos', 'text_page'),
 (406, 2, 'vista.gui.mantenimiento.listado.frmListProvincia', 6, 'Provincias', 'text_page'),
 (407, 2, 'vista.gui.mantenimiento.listado.frmListZonas', 7, 'Zonas de venta', 'text_page'),
 (408, 2, 'vista.gui.mantenimiento.listado.frmListSector', 8, 'Sectores', 'text_page'),
 (409, 2, 'vista.gui.mantenimiento.listado.frmLisComisiones', 9, 'Comisiones de venta', 'text_page');
select fn_permiso_admin();
