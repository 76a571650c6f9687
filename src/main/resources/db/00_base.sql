-- Base schema: states, company, branches, warehouses, people, users, the menu and its
-- permissions, the company's parameters and the collaborators' shifts, with their seed rows.
-- The files of this folder are loaded in the order of their names.

create extension if not exists pgcrypto;

create table estado (
    id_estado integer primary key,
    descripcion varchar(60) not null
);
insert into estado values (1, 'Activo'), (2, 'Inactivo'), (3, 'Anulado'), (4, 'Pendiente'), (5, 'Cerrado');

create table empresa (
    id_empresa serial primary key,
    razon_social varchar(200) not null,
    nombre_comercial varchar(200),
    ruc varchar(11) not null,
    direccion varchar(250),
    telefono varchar(40),
    email varchar(120),
    rep_legal varchar(150),
    id_ubigeo varchar(6),
    emisor_electronico boolean not null default false,
    agente_percepcion boolean not null default false,
    uss_services varchar(60),
    pwd_services varchar(60),
    uss_sunat varchar(60),
    pwd_sunat varchar(60),
    id_estado integer not null default 1 references estado
);

create table sucursal (
    id_sucursal serial primary key,
    id_empresa integer not null references empresa,
    nombre varchar(120) not null,
    direccion varchar(250),
    telefono varchar(40),
    codigo_establecimiento varchar(4) default '0000',
    impresora varchar(120),
    nro_resolucion varchar(60),
    id_estado integer not null default 1 references estado
);

create table almacen (
    id_almacen serial primary key,
    id_sucursal integer not null references sucursal,
    descripcion varchar(120) not null,
    direccion varchar(250),
    principal boolean not null default false,
    id_estado integer not null default 1 references estado
);

-- Customers, suppliers and collaborators.
create table persona (
    id_persona varchar(20) primary key,
    tipo_documento varchar(2) not null default '1',
    documento varchar(15) not null,
    nombres varchar(200) not null,
    direccion varchar(250),
    telefono varchar(40),
    email varchar(120),
    es_cliente boolean not null default false,
    es_proveedor boolean not null default false,
    es_colaborador boolean not null default false,
    id_estado integer not null default 1 references estado
);

create table usuario (
    id_usuario varchar(10) primary key,
    usuario varchar(40) not null unique,
    clave varchar(64) not null,
    id_persona varchar(20) not null references persona,
    id_sucursal integer not null references sucursal,
    id_almacen integer references almacen,
    id_estado integer not null default 1 references estado
);

-- The menu: groups (menu_item true) and screens (menu_item false, evento = class name).
create table menu (
    codmenu integer primary key,
    fk_codmenu integer references menu,
    evento varchar(200) not null default '',
    menu_item boolean not null default false,
    item_orden integer,
    maximised char(1) not null default 'N',
    icono varchar(60) not null default 'text_page',
    id_estado integer not null default 1 references estado,
    menu varchar(120) not null
);

create table usuario_menu (
    id_usuario varchar(10) not null references usuario,
    codmenu integer not null references menu,
    primary key (id_usuario, codmenu)
);

create table parametros (
    id_empresa integer not null references empresa,
    nombre varchar(60) not null,
    valor varchar(250),
    primary key (id_empresa, nombre)
);

create table turno (
    id_turno serial primary key,
    turno varchar(60) not null,
    hora_inicio time,
    hora_fin time
);

-- The shifts programmed for each collaborator.
create table turno_colaborador (
    id_turno integer not null references turno,
    id_colaborador varchar(20) not null references persona,
    fecha date not null,
    id_sucursal integer references sucursal,
    cerrado boolean not null default false,
    primary key (id_turno, id_colaborador, fecha)
);

create view v_usuario_login as
select u.id_usuario, u.usuario, u.id_persona, u.id_sucursal, s.id_empresa,
       coalesce(u.id_almacen, (select min(a.id_almacen) from almacen a where a.id_sucursal = u.id_sucursal)) as id_almacen,
       u.clave, u.id_estado
from usuario u join sucursal s on s.id_sucursal = u.id_sucursal;

create view v_turno_colaborador as
select tc.id_turno, t.turno, tc.id_colaborador, tc.fecha, tc.id_sucursal, tc.cerrado
from turno_colaborador tc join turno t on t.id_turno = tc.id_turno;

create view v_listar_estado as
select id_estado, descripcion from estado;

-- Seed: one company, branch, warehouse, the administrator and the menu groups.
insert into empresa (razon_social, nombre_comercial, ruc, direccion, telefono)
values ('Comercial Demo S.A.C.', 'Comercial Demo', '20100070970', 'Av. Principal 123, Lima', '01-5550000');
insert into sucursal (id_empresa, nombre, direccion, nro_resolucion) values (1, 'Tienda Principal', 'Av. Principal 123, Lima', '034-005-0005315');
insert into almacen (id_sucursal, descripcion, principal) values (1, 'Almacén Principal', true);
insert into persona (id_persona, tipo_documento, documento, nombres, es_colaborador)
values ('00000005', '1', '40000001', 'Administrador del Sistema', true);
insert into usuario (id_usuario, usuario, clave, id_persona, id_sucursal, id_almacen)
values ('1', 'admin', md5('admin'), '00000005', 1, 1);
insert into turno (turno, hora_inicio, hora_fin) values ('Mañana', '07:00', '15:00'), ('Tarde', '15:00', '23:00');
insert into parametros (id_empresa, nombre, valor) values (1, 'genMobil', 'false');

insert into menu (codmenu, fk_codmenu, menu_item, item_orden, menu, icono) values
 (1, null, true, null, 'Seguridad', 'users'),
 (2, null, true, null, 'Mantenimiento', 'folder'),
 (3, null, true, null, 'Ventas', 'ventas'),
 (4, null, true, null, 'Compras', 'folder'),
 (5, null, true, null, 'Almacén', 'folder'),
 (6, null, true, null, 'Caja y Bancos', 'folder'),
 (7, null, true, null, 'Créditos', 'folder'),
 (8, null, true, null, 'Contabilidad', 'folder'),
 (9, null, true, null, 'Reportes', 'folder'),
 (10, null, true, null, 'Estadísticas', 'folder'),
 (11, null, true, null, 'Restaurante y Hotel', 'folder'),
 (12, null, true, null, 'Servicios', 'folder'),
 (13, null, true, null, 'Facturación Electrónica', 'folder');

-- Screens: each module file adds its rows with codmenu in its own range (the file's number * 100
-- and up, e.g. 06_ventas.sql 6xx and 7xx; the Usuarios row below is 201, in the 2xx of
-- 02_seguridad.sql; 11_almacen.sql also has 2401) and calls this to give them to the administrator.
create or replace function fn_permiso_admin() returns void language sql as $$
    insert into usuario_menu (id_usuario, codmenu)
    select '1', codmenu from menu
    on conflict do nothing;
$$;

insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (201, 1, 'Security.frmListusuarios', 1, 'Usuarios', 'users');
select fn_permiso_admin();
