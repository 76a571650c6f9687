-- Organisation and finance settings: the company, branches and warehouses, cash boxes and banks,
-- bank accounts and cards, currencies and exchange rates, voucher types and document series,
-- concepts, operations, sale types, taxes, payment forms, months and periods, staff settings,
-- the company's parameters per branch and the shift programming. Every module reads these
-- through the caches of package Common.

-- ---------------------------------------------------------------- states

alter table estado add column activo boolean not null default true;
insert into estado (id_estado, descripcion) values
 (6, 'Aprobado'), (7, 'Rechazado'), (8, 'Facturado'), (9, 'Por Facturar'), (10, 'Cancelado'),
 (14, 'Emitido'), (15, 'Enviado'), (16, 'Aceptado'), (17, 'Observado'),
 (18, 'Registrado'), (19, 'En Proceso'), (20, 'Despachado'), (21, 'Entregado'), (22, 'Devuelto'),
 (23, 'Liquidado'), (24, 'Pagado'), (25, 'Vencido'), (26, 'Canjeado');

create or replace view v_listar_estado as
select id_estado, descripcion, activo as estado, descripcion as des_estado from estado;

-- Saves a state: op 1 new (the code typed, or the next free one), 2 edit.
create or replace function fn_grabar_estado(p_op integer, p_codigo text, p_descripcion text, p_activo boolean)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_descripcion), '') = '' then
        return query select 'Ingrese la descripción'::text, null::integer; return;
    end if;
    v_id := nullif(trim(coalesce(p_codigo, '')), '')::integer;
    if p_op = 1 then
        if v_id is null or v_id = 0 then
            select coalesce(max(id_estado), 0) + 1 into v_id from estado;
        end if;
        if exists (select 1 from estado where id_estado = v_id) then
            return query select ('El código ' || v_id || ' ya existe')::text, v_id; return;
        end if;
        insert into estado (id_estado, descripcion, activo) values (v_id, upper(trim(p_descripcion)), coalesce(p_activo, true));
    else
        update estado set descripcion = upper(trim(p_descripcion)), activo = coalesce(p_activo, true) where id_estado = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- company, branches, warehouses

alter table empresa
    add column id_sector integer not null default 0,
    add column nro_resolucion varchar(60),
    add column zona_exonerada boolean not null default false,
    add column email_facturacion varchar(120),
    add column pwd_facturacion varchar(60),
    add column smtp_facturacion varchar(120),
    add column port_facturacion varchar(10),
    add column endpoint_mobil varchar(200),
    add column gen_mobil boolean not null default false,
    add column correo_ssl boolean not null default false;

alter table sucursal
    add column email varchar(120),
    add column comentario varchar(250),
    add column celular varchar(40),
    add column id_ubigeo varchar(6),
    add column id_persona varchar(20),
    add column id_direccion bigint not null default 0;

alter table almacen
    add column id_ubigeo varchar(6),
    add column id_encargado varchar(20);

create or replace view v_empresa as
select e.id_empresa, e.razon_social, e.ruc, coalesce(e.rep_legal, '') as rep_legal, coalesce(e.direccion, '') as direccion,
       e.id_estado, e.id_sector, ''::varchar as sector, coalesce(e.id_ubigeo, '') as id_ubigeo, ''::varchar as ubigeo,
       e.agente_percepcion, coalesce(e.nro_resolucion, '') as nro_resolucion, e.emisor_electronico, e.zona_exonerada,
       coalesce(e.uss_services, '') as uss_services, coalesce(e.pwd_services, '') as pwd_services,
       coalesce(e.uss_sunat, '') as uss_sunat, coalesce(e.pwd_sunat, '') as pwd_sunat,
       coalesce(e.email_facturacion, '') as email_facturacion, coalesce(e.pwd_facturacion, '') as pwd_facturacion,
       coalesce(e.smtp_facturacion, '') as smtp_facturacion, coalesce(e.port_facturacion, '') as port_facturacion,
       coalesce(e.endpoint_mobil, '') as endpoint_mobil, e.gen_mobil, e.correo_ssl, s.descripcion as estado
from empresa e join estado s on s.id_estado = e.id_estado;

create or replace function fn_grabar_empresa(p_op integer, p_codigo text, p_razon_social text, p_ruc text, p_rep_legal text,
    p_direccion text, p_id_estado integer, p_id_sector integer, p_id_ubigeo text, p_agente_percepcion boolean,
    p_nro_resolucion text, p_emisor boolean, p_zona_exonerada boolean, p_uss_services text, p_pwd_services text,
    p_uss_sunat text, p_pwd_sunat text, p_email_fact text, p_pwd_fact text, p_smtp_fact text, p_port_fact text,
    p_endpoint text, p_gen_mobil boolean, p_correo_ssl boolean)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_razon_social), '') = '' or coalesce(trim(p_ruc), '') = '' then
        return query select 'Ingrese la razón social y el RUC'::text, null::integer; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from empresa where ruc = trim(p_ruc)) then
            return query select 'El RUC ya está registrado'::text, null::integer; return;
        end if;
        insert into empresa (razon_social, ruc, rep_legal, direccion, id_estado, id_sector, id_ubigeo, agente_percepcion,
            nro_resolucion, emisor_electronico, zona_exonerada, uss_services, pwd_services, uss_sunat, pwd_sunat,
            email_facturacion, pwd_facturacion, smtp_facturacion, port_facturacion, endpoint_mobil, gen_mobil, correo_ssl)
        values (upper(trim(p_razon_social)), trim(p_ruc), p_rep_legal, p_direccion, coalesce(p_id_estado, 1), coalesce(p_id_sector, 0),
            nullif(p_id_ubigeo, ''), coalesce(p_agente_percepcion, false), p_nro_resolucion, coalesce(p_emisor, false),
            coalesce(p_zona_exonerada, false), p_uss_services, p_pwd_services, p_uss_sunat, p_pwd_sunat, p_email_fact,
            p_pwd_fact, p_smtp_fact, p_port_fact, p_endpoint, coalesce(p_gen_mobil, false), coalesce(p_correo_ssl, false))
        returning id_empresa into v_id;
    else
        v_id := p_codigo::integer;
        update empresa set razon_social = upper(trim(p_razon_social)), ruc = trim(p_ruc), rep_legal = p_rep_legal,
            direccion = p_direccion, id_estado = coalesce(p_id_estado, 1), id_sector = coalesce(p_id_sector, 0),
            id_ubigeo = nullif(p_id_ubigeo, ''), agente_percepcion = coalesce(p_agente_percepcion, false),
            nro_resolucion = p_nro_resolucion, emisor_electronico = coalesce(p_emisor, false),
            zona_exonerada = coalesce(p_zona_exonerada, false), uss_services = p_uss_services, pwd_services = p_pwd_services,
            uss_sunat = p_uss_sunat, pwd_sunat = p_pwd_sunat, email_facturacion = p_email_fact, pwd_facturacion = p_pwd_fact,
            smtp_facturacion = p_smtp_fact, port_facturacion = p_port_fact, endpoint_mobil = p_endpoint,
            gen_mobil = coalesce(p_gen_mobil, false), correo_ssl = coalesce(p_correo_ssl, false)
        where id_empresa = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create or replace view v_sucursal as
select s.id_sucursal, s.nombre, coalesce(s.email, '') as email, coalesce(s.comentario, '') as comentario,
       coalesce(s.direccion, '') as direccion, s.id_empresa, e.razon_social as empresa, s.id_estado, st.descripcion as estado,
       coalesce(p.nombres, '') as cliente, coalesce(p.documento, '') as doc_cliente, s.id_direccion, coalesce(s.id_persona, '') as id_persona,
       coalesce(s.telefono, '') as telefono, coalesce(s.celular, '') as celular, coalesce(s.id_ubigeo, '') as id_ubigeo,
       coalesce(s.codigo_establecimiento, '0000') as codigo_establecimiento, coalesce(s.id_ubigeo, '') as ubigeo,
       coalesce(s.impresora, '') as impresora, coalesce(s.nro_resolucion, '') as nro_resolucion
from sucursal s join empresa e on e.id_empresa = s.id_empresa
join estado st on st.id_estado = s.id_estado
left join persona p on p.id_persona = s.id_persona;

create or replace function fn_grabar_sucursal(p_op integer, p_codigo text, p_nombre text, p_email text, p_comentario text,
    p_direccion text, p_id_empresa integer, p_id_estado integer, p_id_persona text, p_id_direccion bigint, p_telefono text,
    p_celular text, p_codigo_establecimiento text, p_id_ubigeo text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre de la sucursal'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into sucursal (id_empresa, nombre, email, comentario, direccion, id_estado, id_persona, id_direccion, telefono,
            celular, codigo_establecimiento, id_ubigeo)
        values (p_id_empresa, upper(trim(p_nombre)), p_email, p_comentario, p_direccion, coalesce(p_id_estado, 1),
            nullif(p_id_persona, ''), coalesce(p_id_direccion, 0), p_telefono, p_celular,
            coalesce(nullif(p_codigo_establecimiento, ''), '0000'), nullif(p_id_ubigeo, ''))
        returning id_sucursal into v_id;
    else
        v_id := p_codigo::integer;
        update sucursal set id_empresa = p_id_empresa, nombre = upper(trim(p_nombre)), email = p_email, comentario = p_comentario,
            direccion = p_direccion, id_estado = coalesce(p_id_estado, 1), id_persona = nullif(p_id_persona, ''),
            id_direccion = coalesce(p_id_direccion, 0), telefono = p_telefono, celular = p_celular,
            codigo_establecimiento = coalesce(nullif(p_codigo_establecimiento, ''), '0000'), id_ubigeo = nullif(p_id_ubigeo, '')
        where id_sucursal = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- The seed branch has the e-mail and the customer with its address that frmNewSucursal requires.
update sucursal set email = 'tienda@comercialdemo.pe', id_persona = '00000001',
    id_direccion = (select d.id_direccion from direccion d where d.id_persona = '00000001' and d.principal limit 1)
where id_sucursal = 1;

create or replace function fn_grabar_almacen(p_op integer, p_codigo text, p_descripcion text, p_direccion text, p_id_ubigeo text,
    p_id_encargado text, p_id_sucursal integer, p_principal boolean)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_descripcion), '') = '' then
        return query select 'Ingrese el nombre del almacén'::text, null::integer; return;
    end if;
    if exists (select 1 from almacen where id_sucursal = p_id_sucursal and descripcion = upper(trim(p_descripcion))
               and (p_op = 1 or id_almacen <> p_codigo::integer)) then
        return query select '1'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into almacen (id_sucursal, descripcion, direccion, principal, id_ubigeo, id_encargado)
        values (p_id_sucursal, upper(trim(p_descripcion)), p_direccion, coalesce(p_principal, false), nullif(p_id_ubigeo, ''),
            nullif(p_id_encargado, ''))
        returning id_almacen into v_id;
    else
        v_id := p_codigo::integer;
        update almacen set id_sucursal = p_id_sucursal, descripcion = upper(trim(p_descripcion)), direccion = p_direccion,
            principal = coalesce(p_principal, false), id_ubigeo = nullif(p_id_ubigeo, ''), id_encargado = nullif(p_id_encargado, '')
        where id_almacen = v_id;
    end if;
    if coalesce(p_principal, false) then
        update almacen set principal = false where id_sucursal = p_id_sucursal and id_almacen <> v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- small reference tables

create table mes (id_mes integer primary key, descripcion varchar(20) not null);
insert into mes values (1, 'ENERO'), (2, 'FEBRERO'), (3, 'MARZO'), (4, 'ABRIL'), (5, 'MAYO'), (6, 'JUNIO'), (7, 'JULIO'),
 (8, 'AGOSTO'), (9, 'SETIEMBRE'), (10, 'OCTUBRE'), (11, 'NOVIEMBRE'), (12, 'DICIEMBRE');
create or replace view lista_meses as select id_mes, descripcion from mes;

create table periodo (id_periodo integer primary key, descripcion varchar(20) not null, id_estado integer not null default 1 references estado);
insert into periodo (id_periodo, descripcion) select y, y::text from generate_series(2020, 2030) y;

-- Numbered as Gutil.getNumberDay numbers them (Calendar: 1 Sunday ... 7 Saturday).
create table dia_semana (id_diasemana integer primary key, descripcion varchar(20) not null);
insert into dia_semana values (1, 'DOMINGO'), (2, 'LUNES'), (3, 'MARTES'), (4, 'MIERCOLES'), (5, 'JUEVES'), (6, 'VIERNES'), (7, 'SABADO');

create table motivo_nota_credito (id_motivonotacredito varchar(2) primary key, descripcion varchar(120) not null,
    id_estado integer not null default 1 references estado);
insert into motivo_nota_credito (id_motivonotacredito, descripcion) values
 ('01', 'ANULACION DE LA OPERACION'), ('02', 'ANULACION POR ERROR EN EL RUC'), ('03', 'CORRECCION POR ERROR EN LA DESCRIPCION'),
 ('04', 'DESCUENTO GLOBAL'), ('05', 'DESCUENTO POR ITEM'), ('06', 'DEVOLUCION TOTAL'), ('07', 'DEVOLUCION POR ITEM'),
 ('08', 'BONIFICACION'), ('09', 'DISMINUCION EN EL VALOR');

create table tiempo_entrega (id_tiempo integer primary key, descripcion varchar(60) not null, id_estado integer not null default 1 references estado);
insert into tiempo_entrega (id_tiempo, descripcion) values (1, 'INMEDIATA'), (2, '24 HORAS'), (3, '48 HORAS'), (4, '7 DIAS'), (5, '15 DIAS');
create table tiempo_validez (id_valides integer primary key, descripcion varchar(60) not null, id_estado integer not null default 1 references estado);
insert into tiempo_validez (id_valides, descripcion) values (1, '7 DIAS'), (2, '15 DIAS'), (3, '30 DIAS');
create table tipo_impuesto (id_tipoimpuesto integer primary key, descripcion varchar(60) not null, id_estado integer not null default 1 references estado);
insert into tipo_impuesto (id_tipoimpuesto, descripcion) values (1, 'IGV'), (2, 'ISC'), (3, 'PERCEPCION'), (4, 'RETENCION'), (5, 'DETRACCION');
create table tipo_objetivo (id_tipoobjetivo integer primary key, descripcion varchar(60) not null, id_estado integer not null default 1 references estado);
insert into tipo_objetivo (id_tipoobjetivo, descripcion) values (1, 'IMPORTE DE VENTA'), (2, 'CANTIDAD DE PRODUCTOS'), (3, 'NUMERO DE CLIENTES');
create table proceso (id_proceso integer primary key, descripcion varchar(60) not null, id_estado integer not null default 1 references estado);
insert into proceso (id_proceso, descripcion) values (1, 'VENTAS'), (2, 'PUNTO DE VENTA'), (3, 'COMPRAS'), (4, 'ALMACEN'), (5, 'CAJA'), (6, 'RESTAURANTE');

-- The transfer reasons and modes, read by Common.LTables through fn_tables.
create table motivo_traslado (id_motivo integer primary key, name varchar(120) not null);
insert into motivo_traslado values (1, 'VENTA'), (2, 'COMPRA'), (4, 'TRASLADO ENTRE ESTABLECIMIENTOS DE LA MISMA EMPRESA'),
 (13, 'OTROS'), (14, 'VENTA SUJETA A CONFIRMACION DEL COMPRADOR');
create table modalidad_traslado (id_modalidad integer primary key, name varchar(60) not null);
insert into modalidad_traslado values (1, 'TRANSPORTE PUBLICO'), (2, 'TRANSPORTE PRIVADO');
create or replace function fn_tables() returns json language sql stable as $$
    select json_build_object(
        'motivo_traslado', (select json_agg(json_build_object('id_motivo', id_motivo, 'name', name) order by id_motivo) from motivo_traslado),
        'modalidad_traslado', (select json_agg(json_build_object('id_modalidad', id_modalidad, 'name', name) order by id_modalidad) from modalidad_traslado));
$$;

-- ---------------------------------------------------------------- simple catalogues kept by code and name

-- Positions, professions, workplaces, education levels, pension systems, cost centres, sale types
-- and operations: each one id, a long and a short name and a state.
create table cargo (id_cargo serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table profesion (id_profesion serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table lugar_trabajo (id_lugartrabajo serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table grado_instruccion (id_gradoinstruccion serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table sistema_pension (id_sistemapension serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table centro_costo (id_centrocosto serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table tipo_venta (id_tipoventa serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
create table tipo_operacion (id_tipooperacion serial primary key, descripcion_larga varchar(120) not null, descripcion_corta varchar(40),
    id_estado integer not null default 1 references estado, id_usuario varchar(10));

insert into cargo (descripcion_larga, descripcion_corta) values ('ADMINISTRADOR', 'ADM'), ('VENDEDOR', 'VEN'), ('CAJERO', 'CAJ');
insert into profesion (descripcion_larga, descripcion_corta) values ('CONTADOR', 'CONT'), ('INGENIERO DE SISTEMAS', 'ING');
insert into lugar_trabajo (descripcion_larga, descripcion_corta) values ('TIENDA PRINCIPAL', 'TDA');
insert into grado_instruccion (descripcion_larga, descripcion_corta) values ('SECUNDARIA COMPLETA', 'SEC'), ('SUPERIOR COMPLETA', 'SUP');
insert into sistema_pension (descripcion_larga, descripcion_corta) values ('SISTEMA NACIONAL DE PENSIONES', 'ONP'), ('AFP INTEGRA', 'INT');
insert into centro_costo (descripcion_larga, descripcion_corta) values ('ADMINISTRACION', 'ADM'), ('VENTAS', 'VTA');
insert into tipo_venta (descripcion_larga, descripcion_corta) values ('CONTADO', 'CON'), ('CREDITO', 'CRE');
insert into tipo_operacion (descripcion_larga, descripcion_corta) values ('GRAVADO', 'GRA'), ('EXONERADO', 'EXO'), ('INAFECTO', 'INA');

create or replace view v_cargos as
select c.id_cargo, c.descripcion_larga, coalesce(c.descripcion_corta, '') as descripcion_corta, c.id_estado, e.descripcion as estado
from cargo c join estado e on e.id_estado = c.id_estado;
create or replace view v_profesion as
select c.id_profesion, c.descripcion_larga, coalesce(c.descripcion_corta, '') as descripcion_corta, c.id_estado, e.descripcion as estado
from profesion c join estado e on e.id_estado = c.id_estado;
create or replace view v_tipoventa as
select c.id_tipoventa, c.descripcion_larga, coalesce(c.descripcion_corta, '') as descripcion_corta, c.id_estado, e.descripcion as estado
from tipo_venta c join estado e on e.id_estado = c.id_estado;
create or replace view v_operacion as
select c.id_tipooperacion, c.descripcion_larga, coalesce(c.descripcion_corta, '') as descripcion_corta, c.id_estado, e.descripcion as estado
from tipo_operacion c join estado e on e.id_estado = c.id_estado;
create or replace view v_centrocostos as
select c.id_centrocosto, c.descripcion_larga, coalesce(c.descripcion_corta, '') as descripcion_corta, c.id_estado, e.descripcion as estado
from centro_costo c join estado e on e.id_estado = c.id_estado;

-- Saves one of the catalogues above, named by the screen's table name (TBL_CARGO, ...).
create or replace function fn_grabar_maestro(p_tabla text, p_op integer, p_codigo text, p_descripcion_larga text,
    p_descripcion_corta text, p_id_estado integer, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare
    v_table text;
    v_key text;
    v_id integer;
begin
    select t, k into v_table, v_key from (values
        ('TBL_CARGO', 'cargo', 'id_cargo'), ('TBL_PROFESION', 'profesion', 'id_profesion'),
        ('TBL_LUGARTRABAJO', 'lugar_trabajo', 'id_lugartrabajo'), ('TBL_GRADOESTUDIOS', 'grado_instruccion', 'id_gradoinstruccion'),
        ('TBL_SISTEMAPRIVPENS', 'sistema_pension', 'id_sistemapension'), ('TBL_CENTROCOSTOS', 'centro_costo', 'id_centrocosto'),
        ('TBL_TIPOVENTA', 'tipo_venta', 'id_tipoventa'), ('TBL_OPERACION', 'tipo_operacion', 'id_tipooperacion')) m(n, t, k)
    where n = upper(p_tabla);
    if v_table is null then
        return query select ('Tabla desconocida: ' || coalesce(p_tabla, ''))::text, null::integer; return;
    end if;
    if coalesce(trim(p_descripcion_larga), '') = '' then
        return query select 'Ingrese la descripción'::text, null::integer; return;
    end if;
    if p_op = 1 then
        execute format('select 1 from %I where upper(descripcion_larga) = upper(trim($1))', v_table) using p_descripcion_larga;
        get diagnostics v_id = row_count;
        if v_id > 0 then
            return query select 'La descripción ya está registrada'::text, null::integer; return;
        end if;
        execute format('insert into %I (descripcion_larga, descripcion_corta, id_estado, id_usuario) values (upper(trim($1)), upper(trim($2)), $3, $4) returning %I',
            v_table, v_key) into v_id using p_descripcion_larga, p_descripcion_corta, coalesce(p_id_estado, 1), p_id_usuario;
    else
        v_id := p_codigo::integer;
        execute format('update %I set descripcion_larga = upper(trim($1)), descripcion_corta = upper(trim($2)), id_estado = $3, id_usuario = $4 where %I = $5',
            v_table, v_key) using p_descripcion_larga, p_descripcion_corta, coalesce(p_id_estado, 1), p_id_usuario, v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- currencies, exchange rates, taxes, payment forms

-- The products module (03) may have made the table already, with fewer columns.
create table if not exists moneda (id_moneda serial primary key, descripcion varchar(60) not null, simbolo varchar(10) not null,
    predeterminado boolean not null default false, id_estado integer not null default 1 references estado);
alter table moneda add column if not exists codigo_sunat varchar(3), add column if not exists id_usuario varchar(10);
insert into moneda (descripcion, simbolo, predeterminado)
select * from (values ('SOLES', 'S/', true), ('DOLARES AMERICANOS', 'US$', false)) v where not exists (select 1 from moneda);
update moneda set codigo_sunat = case when simbolo = 'S/' then 'PEN' when simbolo = 'US$' then 'USD' end where codigo_sunat is null;

create or replace view v_lista_moneda as
select m.id_moneda, m.descripcion as descripcion_larga, m.simbolo, m.id_estado, e.descripcion as estado, m.predeterminado,
       coalesce(m.codigo_sunat, '') as codigo_sunat
from moneda m join estado e on e.id_estado = m.id_estado;
create or replace view v_moneda as
select m.id_moneda, m.simbolo, m.descripcion, m.id_estado, m.predeterminado, coalesce(m.codigo_sunat, '') as codigo_sunat from moneda m;

-- Saves a currency; only one stays the default.
create or replace function fn_grabar_moneda(p_op integer, p_codigo text, p_descripcion text, p_simbolo text, p_id_estado integer,
    p_predeterminado boolean, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_descripcion), '') = '' or coalesce(trim(p_simbolo), '') = '' then
        return query select 'Ingrese la descripción y el símbolo'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into moneda (descripcion, simbolo, predeterminado, id_estado, id_usuario)
        values (upper(trim(p_descripcion)), trim(p_simbolo), coalesce(p_predeterminado, false), coalesce(p_id_estado, 1), p_id_usuario)
        returning id_moneda into v_id;
    else
        v_id := p_codigo::integer;
        update moneda set descripcion = upper(trim(p_descripcion)), simbolo = trim(p_simbolo), predeterminado = coalesce(p_predeterminado, false),
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario where id_moneda = v_id;
    end if;
    if coalesce(p_predeterminado, false) then
        update moneda set predeterminado = false where id_moneda <> v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create table tipo_cambio (id_tipocambio serial primary key, fecha date not null default current_date, compra numeric(12,4) not null,
    venta numeric(12,4) not null, mercado numeric(12,4) not null default 0, id_moneda integer not null references moneda,
    predeterminado boolean not null default false, id_estado integer not null default 1 references estado, id_usuario varchar(10));
insert into tipo_cambio (fecha, compra, venta, mercado, id_moneda, predeterminado) values (current_date, 3.7000, 3.7500, 3.7250, 2, true);

create or replace view v_tipocambio as
select t.id_tipocambio, t.compra, t.venta, t.mercado, t.fecha, t.id_moneda, t.predeterminado, t.id_estado from tipo_cambio t;
create or replace view v_listatipocambio as
select t.id_tipocambio, to_char(t.fecha, 'DD/MM/YYYY') as fecha, t.compra, t.venta, t.mercado, t.id_moneda, m.descripcion as moneda,
       t.predeterminado, t.id_estado, e.descripcion as estado
from tipo_cambio t join moneda m on m.id_moneda = t.id_moneda join estado e on e.id_estado = t.id_estado;

-- Saves the exchange rate of a day for a currency; one rate per day and currency, and only one
-- default rate per day.
create or replace function fn_grabar_tipocambio(p_op integer, p_codigo text, p_id_estado integer, p_id_moneda integer,
    p_compra numeric, p_venta numeric, p_mercado numeric, p_predeterminado boolean, p_fecha date, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(p_compra, 0) <= 0 or coalesce(p_venta, 0) <= 0 then
        return query select 'Ingrese los tipos de cambio de compra y venta'::text, null::integer; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from tipo_cambio where fecha = p_fecha and id_moneda = p_id_moneda and id_estado = 1) then
            return query select 'Ya existe un tipo de cambio para la fecha y moneda'::text, null::integer; return;
        end if;
        insert into tipo_cambio (fecha, compra, venta, mercado, id_moneda, predeterminado, id_estado, id_usuario)
        values (coalesce(p_fecha, current_date), p_compra, p_venta, coalesce(p_mercado, 0), p_id_moneda, coalesce(p_predeterminado, false),
            coalesce(p_id_estado, 1), p_id_usuario)
        returning id_tipocambio into v_id;
    else
        v_id := p_codigo::integer;
        update tipo_cambio set fecha = coalesce(p_fecha, fecha), compra = p_compra, venta = p_venta, mercado = coalesce(p_mercado, 0),
            id_moneda = p_id_moneda, predeterminado = coalesce(p_predeterminado, false), id_estado = coalesce(p_id_estado, 1),
            id_usuario = p_id_usuario
        where id_tipocambio = v_id;
    end if;
    if coalesce(p_predeterminado, false) then
        update tipo_cambio set predeterminado = false where fecha = p_fecha and id_tipocambio <> v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- The products module (03) may have made the table already (IGV and perception).
create table if not exists igv (id_igv serial primary key, descripcion varchar(60) not null default '', imp_igv numeric(6,2) not null,
    is_percepcion boolean not null default false, id_estado integer not null default 1);
alter table igv add column if not exists predeterminado boolean not null default false;
insert into igv (descripcion, imp_igv, is_percepcion)
select * from (values ('IGV 18%', 18.00, false), ('PERCEPCION 2%', 2.00, true)) v where not exists (select 1 from igv);
insert into igv (descripcion, imp_igv, is_percepcion)
select 'EXONERADO 0%', 0, false where not exists (select 1 from igv where imp_igv = 0 and not is_percepcion);
update igv set predeterminado = true where id_igv = (select min(id_igv) from igv where imp_igv = 18 and not is_percepcion);

create table forma_pago (id_formapago varchar(2) primary key, descripcion varchar(60) not null, descripcion_corta varchar(10),
    id_estado integer not null default 1 references estado);
insert into forma_pago values ('01', 'EFECTIVO', 'EFE', 1), ('02', 'TARJETA', 'TAR', 1), ('03', 'CREDITO', 'CRE', 1),
 ('04', 'DEPOSITO EN CUENTA', 'DEP', 1), ('05', 'CHEQUE', 'CHQ', 1), ('06', 'TRANSFERENCIA', 'TRF', 1);
create or replace view v_formapago as select id_formapago, descripcion, descripcion_corta, id_estado from forma_pago;

-- ---------------------------------------------------------------- voucher types, transactions, document series

create table comprobante (id_comprobante serial primary key, descripcion varchar(120) not null, descripcion_corta varchar(10) not null default '',
    codigo_sunat varchar(4), prefix varchar(4), id_estado integer not null default 1 references estado, id_usuario varchar(10));
insert into comprobante (id_comprobante, descripcion, descripcion_corta, codigo_sunat, prefix) values
 (1, 'TICKET', 'TCK', '12', 'T'), (2, 'BOLETA DE VENTA', 'BVT', '03', 'B'), (3, 'FACTURA', 'FAC', '01', 'F'),
 (4, 'NOTA DE CREDITO', 'NCR', '07', ''), (5, 'NOTA DE DEBITO', 'NDB', '08', ''), (6, 'GUIA DE REMISION REMITENTE', 'GRM', '09', 'T'),
 (7, 'GUIA DE REMISION TRANSPORTISTA', 'GRT', '31', 'V'), (8, 'NOTA DE INGRESO', 'NI', '00', ''), (9, 'NOTA DE SALIDA', 'NS', '00', ''),
 (10, 'RECIBO DE INGRESO', 'RBO', '00', ''), (11, 'RECIBO DE EGRESO', 'RBC', '00', ''), (12, 'CHEQUE', 'CHQ', '00', ''),
 (13, 'PREVENTA', 'PRE', '00', ''), (14, 'ORDEN DE COMPRA', 'OC', '00', ''), (15, 'KIT DE PRODUCTOS', 'KIT', '00', ''),
 (16, 'BOLETA DE LIQUIDACION', 'BVL', '00', ''), (17, 'DOCUMENTO INTERNO DE TRASLADO', 'DIT', '00', ''),
 (18, 'GUIA DE REMISION ELECTRONICA', 'GRE', '09', 'T'), (19, 'ORDEN DE PRODUCCION', 'OPR', '00', ''), (20, 'CITA', 'CIT', '00', ''),
 (21, 'HABILITACION', 'HAB', '00', ''), (22, 'NOTA DE ABONO', 'NBO', '00', ''), (32, 'COTIZACION', 'CTV', '00', ''),
 (42, 'VALE DE PREMIO', 'VPR', '00', '');
select setval('comprobante_id_comprobante_seq', 100);

create or replace view v_comprobante as
select c.id_comprobante, c.descripcion, c.descripcion_corta, c.id_estado, coalesce(c.codigo_sunat, '') as codigo_sunat,
       coalesce(c.prefix, '') as prefix, e.descripcion as estado
from comprobante c join estado e on e.id_estado = c.id_estado order by c.id_comprobante;

create or replace function fn_grabar_comprobante(p_op integer, p_codigo text, p_descripcion text, p_descripcion_corta text,
    p_id_estado integer, p_codigo_sunat text, p_prefix text, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_descripcion), '') = '' or coalesce(trim(p_descripcion_corta), '') = '' then
        return query select 'Ingrese la descripción y la abreviatura'::text, null::integer; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from comprobante where descripcion_corta = upper(trim(p_descripcion_corta))) then
            return query select 'La abreviatura ya está registrada'::text, null::integer; return;
        end if;
        insert into comprobante (descripcion, descripcion_corta, codigo_sunat, prefix, id_estado, id_usuario)
        values (upper(trim(p_descripcion)), upper(trim(p_descripcion_corta)), p_codigo_sunat, p_prefix, coalesce(p_id_estado, 1), p_id_usuario)
        returning id_comprobante into v_id;
    else
        v_id := p_codigo::integer;
        update comprobante set descripcion = upper(trim(p_descripcion)), descripcion_corta = upper(trim(p_descripcion_corta)),
            codigo_sunat = p_codigo_sunat, prefix = p_prefix, id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        where id_comprobante = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create table tranzaccion (id_tranzaccion varchar(4) primary key, descripcion varchar(60) not null, descripcion_larga varchar(120) not null,
    modulo varchar(4) not null, id_estado integer not null default 1 references estado);
insert into tranzaccion values
 ('01', 'COMPRA', 'INGRESO POR COMPRA', 'NI', 1), ('02', 'DEVOLUCION', 'INGRESO POR DEVOLUCION DE CLIENTE', 'NI', 1),
 ('10', 'SALDO INICIAL', 'INGRESO POR SALDO INICIAL', 'NI', 1), ('11', 'PRODUCCION', 'INGRESO POR PRODUCCION', 'NI', 1),
 ('12', 'TRANSFERENCIA', 'INGRESO POR TRANSFERENCIA ENTRE ALMACENES', 'NI', 1),
 ('20', 'VENTA', 'SALIDA POR VENTA', 'NS', 1), ('21', 'DEVOLUCION', 'SALIDA POR DEVOLUCION A PROVEEDOR', 'NS', 1),
 ('22', 'TRANSFERENCIA', 'SALIDA POR TRANSFERENCIA ENTRE ALMACENES', 'NS', 1), ('23', 'CONSUMO', 'SALIDA POR CONSUMO INTERNO', 'NS', 1),
 ('24', 'PRODUCCION', 'SALIDA PARA PRODUCCION', 'NS', 1),
 ('30', 'INGRESO CAJA', 'INGRESO DE CAJA', 'CJ', 1), ('31', 'EGRESO CAJA', 'EGRESO DE CAJA', 'CJ', 1),
 ('32', 'TRANSFERENCIA BANCARIA', 'TRANSFERENCIA BANCARIA', 'CJ', 1), ('33', 'CHEQUE', 'EMISION DE CHEQUE', 'CJ', 1);
create or replace view v_transaccion as select id_tranzaccion, descripcion_larga, modulo, id_estado from tranzaccion;

-- The series of each voucher per company, branch (and warehouse), with the last number used, the
-- printer and the template (a BOLETA DE LIQUIDACION, BVL, prints on the boleta's, BVT). numero is
-- the last number given: the next document takes numero + 1.
create table config_series (
    id_configserie serial primary key,
    id_empresa integer not null references empresa,
    id_sucursal integer not null references sucursal,
    id_almacen integer references almacen,
    id_comprobante integer not null references comprobante,
    id_tranzaccion varchar(4) not null references tranzaccion,
    serie varchar(6) not null,
    numero integer not null default 0,
    numero_ini integer not null default 1,
    numero_fin integer not null default 99999999,
    serie_impresora varchar(60) default '-',
    impresora varchar(120),
    plantilla varchar(250),
    plantilla_a4 varchar(250),
    imp_directa boolean not null default false,
    plantilla_generica boolean not null default false,
    serie_electronica boolean not null default false,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    unique (id_sucursal, id_comprobante, serie, id_tranzaccion)
);
insert into config_series (id_empresa, id_sucursal, id_almacen, id_comprobante, id_tranzaccion, serie, plantilla, plantilla_a4, serie_electronica)
select 1, 1, 1, c.id_comprobante, t, s,
       'D:\Sistemas\app-resort-v2\Plantillas\Ventas\' || case c.descripcion_corta when 'BVL' then 'BVT' else c.descripcion_corta end || '.jasper',
       'D:\Sistemas\app-resort-v2\Plantillas\FacturacionElectronica\CPE.jasper', e
from (values (1, '20', 'T001', false), (2, '20', 'B001', true), (3, '20', 'F001', true), (4, '20', 'FC01', true), (4, '20', 'BC01', true),
             (5, '20', 'FD01', true), (5, '20', 'BD01', true), (6, '20', 'T001', true), (7, '20', 'V001', true), (8, '01', '0001', false), (8, '12', '0001', false),
             (9, '20', '0001', false), (9, '22', '0001', false), (10, '20', '0001', false), (10, '30', '0001', false), (11, '31', '0001', false),
             (12, '33', '0001', false), (12, '32', '0001', false), (13, '20', '0001', false), (14, '01', '0001', false), (15, '11', '0001', false),
             (16, '20', '0001', false), (17, '20', '0001', false), (18, '20', 'T001', true), (19, '20', '0001', false), (20, '20', '0001', false),
             (21, '20', '0001', false), (22, '32', '0001', false), (32, '20', '0001', false), (42, '20', '0001', false)) v(idc, t, s, e)
join comprobante c on c.id_comprobante = v.idc;

create or replace view v_configseries as
select cs.id_configserie, cs.serie, cs.numero, coalesce(cs.impresora, '') as impresora, coalesce(cs.plantilla, '') as plantilla,
       cs.id_comprobante, c.descripcion as comprobante, cs.id_sucursal, cs.id_empresa, cs.id_almacen, cs.id_tranzaccion,
       cs.numero_ini, cs.numero_fin, cs.id_estado, cs.imp_directa, cs.plantilla_generica, coalesce(cs.plantilla_a4, '') as plantilla_a4,
       cs.serie_electronica, c.descripcion_corta as documento, s.nombre as sucursal
from config_series cs join comprobante c on c.id_comprobante = cs.id_comprobante join sucursal s on s.id_sucursal = cs.id_sucursal;

create or replace view v_serieslist as
select cs.id_configserie, c.descripcion_corta as documento, cs.serie, cs.numero, cs.id_tranzaccion, s.nombre as sucursal,
       cs.id_sucursal, cs.id_empresa, cs.id_comprobante, cs.id_estado, coalesce(cs.plantilla, '') as plantilla,
       coalesce(cs.impresora, '') as impresora, c.descripcion as comprobante
from config_series cs join comprobante c on c.id_comprobante = cs.id_comprobante join sucursal s on s.id_sucursal = cs.id_sucursal;

-- The administrator's series of prompt-payment discount notes (frmDsctoProntoPago, process 17).
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado)
values ('1', 1, 17, 22, '0001', true);

create or replace view v_listaconfigseries as
select cs.id_configserie, cs.serie, cs.numero, coalesce(cs.impresora, '') as impresora, coalesce(cs.plantilla, '') as plantilla,
       cs.numero_ini, cs.numero_fin, coalesce(cs.serie_impresora, '') as serie_impresora, cs.id_sucursal, s.nombre as sucursal,
       cs.id_empresa, e.razon_social as empresa, cs.id_tranzaccion, t.descripcion_larga as transaccion, cs.id_comprobante,
       c.descripcion as comprobante, cs.id_estado, st.descripcion as estado, cs.serie_electronica, cs.imp_directa,
       cs.plantilla_generica, coalesce(cs.plantilla_a4, '') as plantilla_a4
from config_series cs join comprobante c on c.id_comprobante = cs.id_comprobante join sucursal s on s.id_sucursal = cs.id_sucursal
join empresa e on e.id_empresa = cs.id_empresa join tranzaccion t on t.id_tranzaccion = cs.id_tranzaccion
join estado st on st.id_estado = cs.id_estado;

create or replace function fn_grabar_configseries(p_op integer, p_codigo text, p_id_comprobante integer, p_serie text, p_numero integer,
    p_id_estado integer, p_id_tranzaccion text, p_impresora text, p_plantilla text, p_numero_ini integer, p_numero_fin integer,
    p_serie_impresora text, p_id_sucursal integer, p_serie_electronica boolean, p_imp_directa boolean, p_plantilla_generica boolean,
    p_plantilla_a4 text, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_serie), '') = '' then
        return query select 'Ingrese la serie'::text, null::integer; return;
    end if;
    if coalesce(p_numero_fin, 0) < coalesce(p_numero_ini, 0) or coalesce(p_numero, 0) > coalesce(p_numero_fin, 0) then
        return query select 'El rango de números no es válido'::text, null::integer; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from config_series where id_sucursal = p_id_sucursal and id_comprobante = p_id_comprobante
                   and serie = upper(trim(p_serie)) and id_tranzaccion = p_id_tranzaccion) then
            return query select 'La serie ya está registrada para el comprobante en la sucursal'::text, null::integer; return;
        end if;
        insert into config_series (id_empresa, id_sucursal, id_comprobante, id_tranzaccion, serie, numero, numero_ini, numero_fin,
            serie_impresora, impresora, plantilla, plantilla_a4, imp_directa, plantilla_generica, serie_electronica, id_estado, id_usuario)
        select s.id_empresa, p_id_sucursal, p_id_comprobante, p_id_tranzaccion, upper(trim(p_serie)), coalesce(p_numero, 0),
            coalesce(p_numero_ini, 1), coalesce(p_numero_fin, 99999999), p_serie_impresora, p_impresora, p_plantilla, p_plantilla_a4,
            coalesce(p_imp_directa, false), coalesce(p_plantilla_generica, false), coalesce(p_serie_electronica, false),
            coalesce(p_id_estado, 1), p_id_usuario
        from sucursal s where s.id_sucursal = p_id_sucursal
        returning id_configserie into v_id;
    else
        v_id := p_codigo::integer;
        update config_series cs set id_empresa = s.id_empresa, id_sucursal = p_id_sucursal, id_comprobante = p_id_comprobante,
            id_tranzaccion = p_id_tranzaccion, serie = upper(trim(p_serie)), numero = coalesce(p_numero, 0),
            numero_ini = coalesce(p_numero_ini, 1), numero_fin = coalesce(p_numero_fin, 99999999), serie_impresora = p_serie_impresora,
            impresora = p_impresora, plantilla = p_plantilla, plantilla_a4 = p_plantilla_a4, imp_directa = coalesce(p_imp_directa, false),
            plantilla_generica = coalesce(p_plantilla_generica, false), serie_electronica = coalesce(p_serie_electronica, false),
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        from sucursal s where s.id_sucursal = p_id_sucursal and cs.id_configserie = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Sets the last number used of a series (the correlative screen): the next document takes it + 1.
create or replace function fn_actualizar_series(p_id_comprobante integer, p_serie text, p_numero integer, p_id_tranzaccion text,
    p_id_sucursal integer, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if p_numero is null or p_numero < 0 then
        return query select 'Ingrese un número válido'::text, null::integer; return;
    end if;
    update config_series set numero = p_numero, id_usuario = p_id_usuario
    where id_comprobante = p_id_comprobante and serie = trim(p_serie) and id_sucursal = p_id_sucursal
      and (coalesce(p_id_tranzaccion, '') = '' or id_tranzaccion = p_id_tranzaccion) and id_estado = 1
    returning id_configserie into v_id;
    if v_id is null then
        return query select 'No existe la serie indicada'::text, null::integer; return;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- cash boxes and banks

-- Cash boxes (caja_banco false) and banks (caja_banco true) share one table; bank 0 stands for
-- "no bank".
create table cajabanco (
    id_cajabanco serial primary key,
    descripcion varchar(120) not null,
    nombre_corto varchar(40),
    caja_banco boolean not null default false,
    id_empresa integer references empresa,
    id_sucursal integer references sucursal,
    id_moneda integer references moneda,
    venta_contado boolean not null default false,
    venta_credito boolean not null default false,
    cobranzas boolean not null default false,
    pagos boolean not null default false,
    correo_liq varchar(200),
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    equipo varchar(60)
);
insert into cajabanco (id_cajabanco, descripcion, nombre_corto, caja_banco, id_empresa) values (0, 'NINGUNO', '-', true, null);
insert into cajabanco (descripcion, nombre_corto, caja_banco, id_empresa, id_sucursal, id_moneda, venta_contado, venta_credito, cobranzas, pagos)
values ('CAJA PRINCIPAL', 'CAJA', false, 1, 1, 1, true, true, true, true);
insert into cajabanco (descripcion, nombre_corto, caja_banco, id_empresa) values
 ('BANCO DE CREDITO DEL PERU', 'BCP', true, 1), ('BBVA CONTINENTAL', 'BBVA', true, 1);

-- The cash boxes a user may use: those assigned to him (usuario_caja, of the security module), or
-- all those of his company if none is.
create or replace view v_caja_usuario as
select u.id_usuario, c.id_cajabanco, c.descripcion as caja, c.id_empresa
from usuario u join sucursal s on s.id_sucursal = u.id_sucursal
join cajabanco c on c.id_empresa = s.id_empresa and not c.caja_banco and c.id_estado = 1
where not exists (select 1 from usuario_caja cu where cu.id_usuario = u.id_usuario)
   or exists (select 1 from usuario_caja cu where cu.id_usuario = u.id_usuario and cu.id_cajabanco = c.id_cajabanco);

create or replace view v_cajabanco as
select c.id_cajabanco, c.descripcion, c.caja_banco, c.id_estado, c.id_empresa, c.id_sucursal, coalesce(c.nombre_corto, '') as nombre_corto
from cajabanco c;

create or replace view v_cajas as
select c.id_cajabanco, c.descripcion, c.venta_contado, c.cobranzas, c.pagos, c.venta_credito, coalesce(c.nombre_corto, '') as nombre_corto,
       c.id_moneda, m.descripcion as moneda, c.id_sucursal, s.nombre as sucursal, c.id_estado, e.descripcion as estado,
       c.id_empresa, em.razon_social as empresa, coalesce(c.correo_liq, '') as correo_liq, c.caja_banco
from cajabanco c join moneda m on m.id_moneda = c.id_moneda join sucursal s on s.id_sucursal = c.id_sucursal
join estado e on e.id_estado = c.id_estado join empresa em on em.id_empresa = c.id_empresa
where not c.caja_banco;

create or replace function fn_grabar_caja(p_op integer, p_codigo text, p_descripcion text, p_venta_contado boolean, p_venta_credito boolean,
    p_cobranzas boolean, p_pagos boolean, p_id_sucursal integer, p_id_estado integer, p_id_moneda integer, p_correo_liq text, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_descripcion), '') = '' then
        return query select 'Ingrese la descripción de la caja'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into cajabanco (descripcion, caja_banco, id_empresa, id_sucursal, id_moneda, venta_contado, venta_credito, cobranzas, pagos,
            correo_liq, id_estado, id_usuario)
        select upper(trim(p_descripcion)), false, s.id_empresa, p_id_sucursal, p_id_moneda, coalesce(p_venta_contado, false),
            coalesce(p_venta_credito, false), coalesce(p_cobranzas, false), coalesce(p_pagos, false), p_correo_liq, coalesce(p_id_estado, 1), p_id_usuario
        from sucursal s where s.id_sucursal = p_id_sucursal
        returning id_cajabanco into v_id;
    else
        v_id := p_codigo::integer;
        update cajabanco c set descripcion = upper(trim(p_descripcion)), id_empresa = s.id_empresa, id_sucursal = p_id_sucursal,
            id_moneda = p_id_moneda, venta_contado = coalesce(p_venta_contado, false), venta_credito = coalesce(p_venta_credito, false),
            cobranzas = coalesce(p_cobranzas, false), pagos = coalesce(p_pagos, false), correo_liq = p_correo_liq,
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        from sucursal s where s.id_sucursal = p_id_sucursal and c.id_cajabanco = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create or replace view v_bancos as
select c.id_cajabanco as id_banco, c.descripcion as nombrebanco, coalesce(c.nombre_corto, '') as nombrecortobanco,
       coalesce(e.razon_social, '') as empresa, c.id_estado, st.descripcion as estado, coalesce(c.id_empresa, 0) as id_empresa
from cajabanco c left join empresa e on e.id_empresa = c.id_empresa join estado st on st.id_estado = c.id_estado
where c.caja_banco;

create or replace view v_bancos_r as
select c.id_cajabanco, c.descripcion, coalesce(c.nombre_corto, '') as nombre_corto, coalesce(e.razon_social, '') as empresa,
       st.descripcion as estado, c.caja_banco, coalesce(c.id_empresa, 0) as id_empresa
from cajabanco c left join empresa e on e.id_empresa = c.id_empresa join estado st on st.id_estado = c.id_estado;

-- Saves a bank: "Ok", or "1" when the company already has a bank of that name.
create or replace function fn_grabar_banco(p_op integer, p_id_banco integer, p_id_empresa integer, p_nombre text, p_nombre_corto text,
    p_id_estado integer, p_id_usuario integer, p_equipo text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre del banco'::text, null::integer; return;
    end if;
    if exists (select 1 from cajabanco where caja_banco and id_empresa = p_id_empresa and upper(descripcion) = upper(trim(p_nombre))
               and (p_op = 1 or id_cajabanco <> p_id_banco)) then
        return query select '1'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into cajabanco (descripcion, nombre_corto, caja_banco, id_empresa, id_estado, id_usuario, equipo)
        values (upper(trim(p_nombre)), p_nombre_corto, true, p_id_empresa, coalesce(p_id_estado, 1), p_id_usuario::text, p_equipo)
        returning id_cajabanco into v_id;
    else
        v_id := p_id_banco;
        update cajabanco set descripcion = upper(trim(p_nombre)), nombre_corto = p_nombre_corto, id_empresa = p_id_empresa,
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario::text, equipo = p_equipo
        where id_cajabanco = v_id and caja_banco;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- concepts and their origins

-- The origins of the concepts (the products module keeps the products' origins in table origen).
create table origen_concepto (id_origen varchar(4) primary key, descripcion varchar(60) not null, id_estado integer not null default 1 references estado);
insert into origen_concepto (id_origen, descripcion) values ('01', 'CAJA'), ('02', 'BANCOS'), ('03', 'VENTAS'), ('04', 'COMPRAS'), ('05', 'PLANILLAS');
create or replace view v_origen as select id_origen, descripcion, id_estado from origen_concepto;

create sequence concepto_seq start 100;
create table concepto (
    id_concepto varchar(10) primary key default nextval('concepto_seq')::text,
    descripcion_larga varchar(150) not null,
    descripcion_corta varchar(60),
    tipo_transac char(1) not null default 'I',
    comentario varchar(250),
    id_origen varchar(4) references origen_concepto,
    presupuesto numeric(14,2) not null default 0,
    presu_dias numeric(6,0) not null default 0,
    ajustar boolean not null default false,
    id_estado integer not null default 1 references estado,
    id_empresa integer references empresa,
    id_usuario varchar(10)
);
insert into concepto (id_concepto, descripcion_larga, descripcion_corta, tipo_transac, id_origen, id_empresa) values
 ('1', 'VENTAS AL CONTADO', 'VENTAS', 'I', '03', 1), ('2', 'COBRANZA DE CREDITOS', 'COBRANZA', 'I', '01', 1),
 ('3', 'PAGO A PROVEEDORES', 'PAGO PROV', 'S', '04', 1), ('4', 'GASTOS GENERALES', 'GASTOS', 'S', '01', 1),
 ('5', 'DEPOSITOS EN CUENTA', 'DEPOSITOS', 'I', '02', 1), ('6', 'ANTICIPOS DE CLIENTES', 'ANTICIPOS', 'I', '03', 1);

create or replace view v_concepto as
select c.id_concepto, c.descripcion_larga, coalesce(c.descripcion_corta, '') as descripcion_corta, c.tipo_transac,
       coalesce(c.comentario, '') as comentario, coalesce(c.id_origen, '') as id_origen, c.presupuesto, c.presu_dias, c.ajustar,
       c.id_estado, e.descripcion as estado, coalesce(o.descripcion, '') as origen, coalesce(c.id_empresa, 0) as id_empresa
from concepto c join estado e on e.id_estado = c.id_estado left join origen_concepto o on o.id_origen = c.id_origen;

create or replace function fn_grabar_concepto(p_op integer, p_id integer, p_descripcion_larga text, p_descripcion_corta text, p_comentario text,
    p_id_estado integer, p_id_origen text, p_tipo_transac text, p_presupuesto numeric, p_presu_dias numeric, p_ajustar boolean,
    p_id_empresa integer, p_id_usuario text)
returns table (msg text, id text) language plpgsql as $$
declare v_id text;
begin
    if coalesce(trim(p_descripcion_larga), '') = '' then
        return query select 'Ingrese la descripción del concepto'::text, null::text; return;
    end if;
    if p_op = 1 then
        insert into concepto (descripcion_larga, descripcion_corta, tipo_transac, comentario, id_origen, presupuesto, presu_dias, ajustar,
            id_estado, id_empresa, id_usuario)
        values (upper(trim(p_descripcion_larga)), upper(trim(p_descripcion_corta)), coalesce(p_tipo_transac, 'I'), p_comentario,
            nullif(p_id_origen, ''), coalesce(p_presupuesto, 0), coalesce(p_presu_dias, 0), coalesce(p_ajustar, false),
            coalesce(p_id_estado, 1), p_id_empresa, p_id_usuario)
        returning id_concepto into v_id;
    else
        v_id := p_id::text;
        update concepto set descripcion_larga = upper(trim(p_descripcion_larga)), descripcion_corta = upper(trim(p_descripcion_corta)),
            tipo_transac = coalesce(p_tipo_transac, 'I'), comentario = p_comentario, id_origen = nullif(p_id_origen, ''),
            presupuesto = coalesce(p_presupuesto, 0), presu_dias = coalesce(p_presu_dias, 0), ajustar = coalesce(p_ajustar, false),
            id_estado = coalesce(p_id_estado, 1), id_empresa = p_id_empresa, id_usuario = p_id_usuario
        where id_concepto = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- bank accounts and cards

create table cuenta_bancaria (
    id_cuenta serial primary key,
    id_banco integer not null references cajabanco,
    nro_cuenta varchar(40) not null,
    id_moneda integer not null references moneda,
    id_sucursal integer references sucursal,
    id_empresa integer not null references empresa,
    id_plancuenta bigint not null default 0,
    id_concepto varchar(10) references concepto,
    observaciones varchar(250),
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10)
);
insert into cuenta_bancaria (id_banco, nro_cuenta, id_moneda, id_sucursal, id_empresa, id_concepto) values
 (2, '193-1234567-0-01', 1, 1, 1, '5'), (3, '0011-0123-0100012345', 2, 1, 1, '5');

-- The ledger account's number and name (plan_cuenta comes with 14_contabilidad.sql, read when called).
create or replace function fn_cuenta_contable(p_id_plancuenta bigint)
returns table (nro_cuenta varchar, descripcion varchar) language plpgsql stable as $$
begin
    return query select pc.nro_cuenta, pc.descripcion from plan_cuenta pc where pc.id_plancuenta = p_id_plancuenta;
end $$;

create or replace view v_cuentas_bancarias as
select cb.id_cuenta, b.descripcion as banco, cb.nro_cuenta, m.descripcion as moneda, coalesce(pc.nro_cuenta, '') as cuenta_contable,
       e.descripcion as estado, coalesce(cb.observaciones, '') as observaciones, cb.id_moneda, cb.id_estado, cb.id_banco,
       cb.id_plancuenta, coalesce(pc.descripcion, '') as nombre_cuenta, coalesce(c.descripcion_larga, '') as concepto, coalesce(cb.id_concepto, '') as id_concepto,
       cb.id_empresa, b.descripcion || ' ' || cb.nro_cuenta as cuenta, coalesce(cb.id_sucursal, 0) as id_sucursal
from cuenta_bancaria cb join cajabanco b on b.id_cajabanco = cb.id_banco join moneda m on m.id_moneda = cb.id_moneda
join estado e on e.id_estado = cb.id_estado left join concepto c on c.id_concepto = cb.id_concepto
left join lateral fn_cuenta_contable(cb.id_plancuenta) pc on true;
create or replace view v_cuentas_bancarias_r as select * from v_cuentas_bancarias;

create or replace view v_cuenta_banco as
select cb.id_cuenta, coalesce(nullif(b.nombre_corto, ''), b.descripcion) || ' ' || m.simbolo || ' ' || cb.nro_cuenta as cuenta,
       cb.nro_cuenta, cb.id_banco, cb.id_empresa, cb.id_sucursal, cb.id_estado, e.ruc
from cuenta_bancaria cb join cajabanco b on b.id_cajabanco = cb.id_banco join moneda m on m.id_moneda = cb.id_moneda
join empresa e on e.id_empresa = cb.id_empresa;

create or replace function fn_grabar_cuenta_bancaria(p_op integer, p_id_cuenta integer, p_nro_cuenta text, p_id_sucursal integer,
    p_id_moneda integer, p_id_plancuenta bigint, p_id_estado integer, p_observaciones text, p_id_banco integer, p_id_concepto text,
    p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_nro_cuenta), '') = '' then
        return query select 'Ingrese el número de cuenta'::text, null::integer; return;
    end if;
    if coalesce(p_id_banco, 0) = 0 then
        return query select 'Seleccione el banco'::text, null::integer; return;
    end if;
    if exists (select 1 from cuenta_bancaria where id_banco = p_id_banco and nro_cuenta = trim(p_nro_cuenta)
               and (p_op = 1 or id_cuenta <> p_id_cuenta)) then
        return query select 'La cuenta ya está registrada'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into cuenta_bancaria (id_banco, nro_cuenta, id_moneda, id_sucursal, id_empresa, id_plancuenta, id_concepto, observaciones,
            id_estado, id_usuario)
        select p_id_banco, trim(p_nro_cuenta), p_id_moneda, p_id_sucursal, s.id_empresa, coalesce(p_id_plancuenta, 0),
            nullif(p_id_concepto, ''), p_observaciones, coalesce(p_id_estado, 1), p_id_usuario
        from sucursal s where s.id_sucursal = p_id_sucursal
        returning id_cuenta into v_id;
    else
        v_id := p_id_cuenta;
        update cuenta_bancaria set id_banco = p_id_banco, nro_cuenta = trim(p_nro_cuenta), id_moneda = p_id_moneda,
            id_plancuenta = coalesce(p_id_plancuenta, 0), id_concepto = nullif(p_id_concepto, ''), observaciones = p_observaciones,
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        where id_cuenta = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

create table tarjeta (id_tarjeta varchar(5) primary key, denominacion varchar(60) not null,
    id_estado integer not null default 1 references estado, id_usuario varchar(10));
insert into tarjeta (id_tarjeta, denominacion) values ('00000', 'NINGUNA'), ('00001', 'VISA'), ('00002', 'MASTERCARD');
create table tarjeta_cuenta (id_tarjeta varchar(5) not null references tarjeta, id_cuenta integer not null references cuenta_bancaria,
    primary key (id_tarjeta, id_cuenta));
insert into tarjeta_cuenta values ('00001', 1), ('00002', 1);

create or replace view v_lista_tarjetas as
select t.id_tarjeta, t.denominacion, t.id_estado, e.descripcion as estado from tarjeta t join estado e on e.id_estado = t.id_estado;
create or replace view v_tarjeta as select id_tarjeta, denominacion, id_estado from tarjeta;
create or replace view v_tarjeta_cuenta as
select tc.id_tarjeta, tc.id_cuenta, cb.nro_cuenta from tarjeta_cuenta tc join cuenta_bancaria cb on cb.id_cuenta = tc.id_cuenta
where cb.id_estado = 1;

create or replace function fn_grabar_tarjeta(p_op integer, p_codigo text, p_denominacion text, p_id_estado integer, p_id_usuario text)
returns table (msg text, id text) language plpgsql as $$
declare v_id text;
begin
    if coalesce(trim(p_denominacion), '') = '' then
        return query select 'Ingrese la denominación de la tarjeta'::text, null::text; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from tarjeta where upper(denominacion) = upper(trim(p_denominacion))) then
            return query select 'La tarjeta ya está registrada'::text, null::text; return;
        end if;
        select lpad((coalesce(max(id_tarjeta::integer), 0) + 1)::text, 5, '0') into v_id from tarjeta;
        insert into tarjeta (id_tarjeta, denominacion, id_estado, id_usuario)
        values (v_id, upper(trim(p_denominacion)), coalesce(p_id_estado, 1), p_id_usuario);
    else
        v_id := trim(p_codigo);
        update tarjeta set denominacion = upper(trim(p_denominacion)), id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        where id_tarjeta = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- equipment and shifts

create table equipo (id_equipo serial primary key, nombre varchar(120) not null, ip varchar(40), impresora varchar(120), serie varchar(60),
    mac varchar(40), id_estado integer not null default 1 references estado, id_usuario varchar(10));
create or replace view v_equipo as
select q.id_equipo, q.nombre, coalesce(q.ip, '') as ip, coalesce(q.impresora, '') as impresora, coalesce(q.serie, '') as serie,
       coalesce(q.mac, '') as mac, q.id_estado, e.descripcion as estado
from equipo q join estado e on e.id_estado = q.id_estado;

create or replace function fn_grabar_equipo(p_op integer, p_codigo text, p_nombre text, p_ip text, p_mac text, p_impresora text, p_serie text,
    p_id_estado integer, p_id_usuario text)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_nombre), '') = '' then
        return query select 'Ingrese el nombre del equipo'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into equipo (nombre, ip, mac, impresora, serie, id_estado, id_usuario)
        values (upper(trim(p_nombre)), p_ip, p_mac, p_impresora, p_serie, coalesce(p_id_estado, 1), p_id_usuario)
        returning id_equipo into v_id;
    else
        v_id := p_codigo::integer;
        update equipo set nombre = upper(trim(p_nombre)), ip = p_ip, mac = p_mac, impresora = p_impresora, serie = p_serie,
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario where id_equipo = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

alter table turno add column id_estado integer not null default 1 references estado;
create or replace view v_turno as
select t.id_turno, t.turno, coalesce(to_char(t.hora_inicio, 'HH24:MI'), '') as hora_inicio, coalesce(to_char(t.hora_fin, 'HH24:MI'), '') as hora_fin,
       t.id_estado, e.descripcion as estado
from turno t join estado e on e.id_estado = t.id_estado;

create or replace function fn_grabar_turno(p_op integer, p_codigo text, p_turno text, p_hora_inicio text, p_hora_fin text, p_id_estado integer)
returns table (msg text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_turno), '') = '' then
        return query select 'Ingrese la descripción del turno'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into turno (turno, hora_inicio, hora_fin, id_estado)
        values (upper(trim(p_turno)), nullif(trim(p_hora_inicio), '')::time, nullif(trim(p_hora_fin), '')::time, coalesce(p_id_estado, 1))
        returning id_turno into v_id;
    else
        v_id := p_codigo::integer;
        update turno set turno = upper(trim(p_turno)), hora_inicio = nullif(trim(p_hora_inicio), '')::time,
            hora_fin = nullif(trim(p_hora_fin), '')::time, id_estado = coalesce(p_id_estado, 1) where id_turno = v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- The shift programming: the base table gets the item, the cash box, the settlement number and
-- the attendance.
create sequence liquidacion_seq;
alter table turno_colaborador
    add column item integer not null default 1,
    add column id_cajabanco integer references cajabanco,
    add column id_isla integer not null default 0,
    add column asistio boolean not null default false,
    add column observacion varchar(250),
    add column id_estado integer not null default 1 references estado,
    add column id_usuario varchar(10),
    add column fecha_registro timestamp not null default now(),
    add column liquidacion_id bigint not null default nextval('liquidacion_seq');

create or replace view v_turno_colaborador as
select tc.id_turno, t.turno, tc.id_colaborador, tc.fecha, tc.id_sucursal, tc.cerrado, tc.liquidacion_id, tc.id_cajabanco
from turno_colaborador tc join turno t on t.id_turno = tc.id_turno;

create or replace view v_gestionturnos as
select tc.fecha, t.turno, p.nombres as colaborador, coalesce(c.descripcion, '') as caja, s.nombre as sucursal,
       coalesce(to_char(t.hora_inicio, 'HH24:MI'), '') as hora_inicio, coalesce(to_char(t.hora_fin, 'HH24:MI'), '') as hora_fin,
       e.descripcion as estado, tc.cerrado, tc.asistio, tc.liquidacion_id, tc.id_turno, tc.item, tc.id_colaborador,
       tc.id_sucursal, tc.id_cajabanco, tc.id_estado
from turno_colaborador tc join turno t on t.id_turno = tc.id_turno join persona p on p.id_persona = tc.id_colaborador
join estado e on e.id_estado = tc.id_estado left join cajabanco c on c.id_cajabanco = tc.id_cajabanco
left join sucursal s on s.id_sucursal = tc.id_sucursal;

-- Programs (op 1) or changes (op 2) the shift of a collaborator on a day.
create or replace function fn_grabar_gestionturno(p_op integer, p_id_turno integer, p_item integer, p_fecha date, p_id_usuario text,
    p_id_estado integer, p_id_colaborador text, p_observacion text, p_asistio boolean, p_cerrado boolean, p_id_sucursal integer,
    p_id_isla integer, p_id_caja integer)
returns table (msg text, id bigint) language plpgsql as $$
declare v_id bigint;
begin
    if coalesce(trim(p_id_colaborador), '') = '' then
        return query select 'Seleccione el colaborador'::text, null::bigint; return;
    end if;
    if p_op = 1 then
        if exists (select 1 from turno_colaborador where id_turno = p_id_turno and id_colaborador = p_id_colaborador and fecha = p_fecha) then
            return query select 'El colaborador ya tiene programado ese turno en la fecha'::text, null::bigint; return;
        end if;
        insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal, cerrado, item, id_cajabanco, id_isla, asistio,
            observacion, id_estado, id_usuario)
        values (p_id_turno, p_id_colaborador, p_fecha, p_id_sucursal, coalesce(p_cerrado, false), coalesce(p_item, 1),
            nullif(p_id_caja, 0), coalesce(p_id_isla, 0), coalesce(p_asistio, false), p_observacion, coalesce(p_id_estado, 1), p_id_usuario)
        returning liquidacion_id into v_id;
    else
        update turno_colaborador set id_turno = p_id_turno, id_cajabanco = nullif(p_id_caja, 0), id_sucursal = p_id_sucursal,
            observacion = p_observacion, id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        where id_colaborador = p_id_colaborador and fecha = p_fecha and item = coalesce(p_item, 1)
        returning liquidacion_id into v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------- the company's parameters per branch

create table config_sistema (idflagconfig integer primary key, nombre varchar(200) not null, valor_defecto numeric(14,4) not null default 0,
    operacion_defecto boolean not null default false);
insert into config_sistema values
 (12, 'VENDER SOLO CON STOCK DISPONIBLE', 0, true),
 (18, 'NUMERO DE LINEAS DE LA BOLETA', 20, true),
 (19, 'NUMERO DE LINEAS DE LA FACTURA', 20, true),
 (20, 'OPERACION DE IGV POR DEFECTO (1 GRAVADO, 2 EXONERADO, 3 INAFECTO)', 1, true),
 (21, 'NUMERO DE LINEAS DEL TICKET', 40, true),
 (22, 'EMPRESA DISTRIBUIDORA', 0, false),
 (23, 'CONCESIONARIA', 0, false),
 (24, 'ESTACION DE SERVICIOS', 0, false),
 (26, 'SOLICITAR CONTRASEÑA PARA DESCUENTOS', 0, false),
 (27, 'FILTRAR PRODUCTOS POR SUCURSAL / TIENDA INFORMATICA', 0, false),
 (28, 'IMPRIMIR DOCUMENTOS AL GRABAR', 0, true),
 (31, 'DOCUMENTOS ANEXOS EN LA VENTA', 0, false),
 (32, 'OPERACIONES DE CAJA POR DEFECTO', 0, false);

create table config_sucursal (
    id_configsucursal serial primary key,
    idflagconfig integer not null references config_sistema,
    id_sucursal integer not null references sucursal,
    operacion boolean not null default false,
    value numeric(14,4) not null default 0,
    estado boolean not null default true,
    id_usuario varchar(10),
    fecha timestamp not null default now(),
    unique (idflagconfig, id_sucursal)
);
insert into config_sucursal (idflagconfig, id_sucursal, operacion, value)
select idflagconfig, 1, operacion_defecto, valor_defecto from config_sistema;

create or replace view v_parametro_sucursal as
select cs.idflagconfig, s.nombre as sucursal, cs.operacion, cs.estado, cs.id_usuario, cs.fecha, c.nombre, cs.value, cs.id_sucursal,
       cs.id_configsucursal
from config_sucursal cs join config_sistema c on c.idflagconfig = cs.idflagconfig join sucursal s on s.id_sucursal = cs.id_sucursal;

-- Sets a parameter of a branch (the row of the flag and branch is made when missing).
create or replace function fn_parametro_sucursal(p_idflagconfig integer, p_id_sucursal integer, p_operacion boolean, p_value numeric,
    p_estado boolean, p_id_usuario text)
returns table (msg text, detalle text) language plpgsql as $$
begin
    if not exists (select 1 from config_sistema where idflagconfig = p_idflagconfig) then
        return query select 'Error'::text, 'Seleccione un parámetro de la lista'::text; return;
    end if;
    insert into config_sucursal (idflagconfig, id_sucursal, operacion, value, estado, id_usuario)
    values (p_idflagconfig, p_id_sucursal, coalesce(p_operacion, false), coalesce(p_value, 0), coalesce(p_estado, true), p_id_usuario)
    on conflict (idflagconfig, id_sucursal) do update set operacion = excluded.operacion, value = excluded.value,
        estado = excluded.estado, id_usuario = excluded.id_usuario, fecha = now();
    return query select 'Ok'::text, ''::text;
end $$;

-- Seeds the parameters of a new branch from the defaults.
create or replace function fn_config_sucursal_nueva() returns trigger language plpgsql as $$
begin
    insert into config_sucursal (idflagconfig, id_sucursal, operacion, value)
    select idflagconfig, new.id_sucursal, operacion_defecto, valor_defecto from config_sistema
    on conflict do nothing;
    return new;
end $$;
create trigger trg_config_sucursal_nueva after insert on sucursal for each row execute function fn_config_sucursal_nueva();

-- ---------------------------------------------------------------- the vouchers a user emits, report lists

-- The vouchers each user emits per branch and process are the security module's usuario_serie. The
-- screens label their voucher combos with the short name and test it ("FAC", "BVT").
create or replace view v_usuario_documento as
select ud.id_usuario, ud.id_sucursal, ud.id_proceso, ud.id_comprobante, c.descripcion_corta as comprobante, ud.predeterminado, ud.serie
from usuario_serie ud join comprobante c on c.id_comprobante = ud.id_comprobante
where ud.id_estado = 1 and c.id_estado = 1;

create table reporte (id_reporte serial primary key, item integer not null, descripcion varchar(120) not null, path varchar(250) not null,
    id_estado integer not null default 1 references estado);
insert into reporte (item, descripcion, path) values
 (1, 'COMPROBANTE DE VENTA', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\FAC.jasper'),
 (2, 'BOLETA DE VENTA', 'D:\Sistemas\app-resort-v2\Plantillas\Ventas\BVT.jasper');

-- ---------------------------------------------------------------- menu

insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (501, 2, 'vista.gui.mantenimiento.listado.frmListSucursal', 1, 'Sucursales', 'text_page'),
 (502, 6, 'vista.gui.mantenimiento.listado.frmListCajas', 2, 'Cajas', 'text_page'),
 (503, 6, 'vista.gui.mantenimiento.listado.frmListCajeros', 3, 'Tipos de Cambio', 'text_page'),
 (504, 2, 'vista.gui.mantenimiento.listado.frmListCargos', 4, 'Cargos', 'text_page'),
 (505, 2, 'vista.gui.mantenimiento.listado.frmListProfesion', 5, 'Profesiones', 'text_page'),
 (506, 6, 'vista.gui.mantenimiento.listado.frmListBancos', 6, 'Bancos', 'text_page'),
 (507, 6, 'vista.gui.mantenimiento.listado.frmListCuentaBancaria', 7, 'Cuentas Bancarias', 'text_page'),
 (508, 6, 'vista.gui.mantenimiento.listado.frmListTarjetas', 8, 'Tarjetas', 'text_page'),
 (509, 2, 'vista.gui.mantenimiento.listado.frmListMoneda', 9, 'Monedas', 'text_page'),
 (510, 2, 'vista.gui.mantenimiento.listado.frmListConfigSeries', 10, 'Series de Comprobantes', 'text_page'),
 (511, 2, 'vista.gui.mantenimiento.listado.frmListTipoVenta', 11, 'Tipos de Venta', 'text_page'),
 (512, 2, 'vista.gui.mantenimiento.listado.frmListEstado', 12, 'Estados', 'text_page'),
 (513, 2, 'vista.gui.configuracion.frmListParaMetroEmpresa', 13, 'Parámetros de la Empresa', 'text_page'),
 (514, 2, 'vista.gui.configuracion.frmLisTurnosprogramados', 14, 'Programación de Turnos', 'text_page');
select fn_permiso_admin();
