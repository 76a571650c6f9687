-- Security: the users' permissions and settings, the branches, warehouses, cash boxes and document
-- series each user may work with, the menu views of the main window, and the functions that check
-- a login and save a user.

-- The user's settings, as the user screen (frmGestionseguridad) keeps them.
alter table usuario
    add column id_perfil integer not null default 1,
    add column online boolean not null default false,
    add column lista_precio varchar(20) not null default '',
    add column clave_credito varchar(64) not null default '',
    add column autoriza_credito boolean not null default false,
    add column controla_stock boolean not null default false,
    add column anular_docsventa boolean not null default false,
    add column anular_docscompra boolean not null default false,
    add column anular_guiasventa boolean not null default false,
    add column anular_cuotaporcobrar boolean not null default false,
    add column anular_movcoutas boolean not null default false,
    add column generar_descargocuotas boolean not null default false,
    add column generar_anticipos boolean not null default false,
    add column serie_pedido varchar(10) not null default '',
    add column editar_cuotas boolean not null default false,
    add column modifica_precio boolean not null default false,
    add column aprobar_lineacredito boolean not null default false,
    add column otorga_descuentos boolean not null default false,
    add column editar_pedidos boolean not null default false,
    add column editar_ventas boolean not null default false,
    add column solicitar_clave boolean not null default false,
    add column todas_ventas boolean not null default false,
    add column visualiza_liquidacioncaja boolean not null default false,
    add column visualiza_costo boolean not null default false,
    add column unsolomenu boolean not null default false,
    add column multi_pago boolean not null default false,
    add column precio_minimo integer not null default 0,
    add column comprobante_predeterminado integer not null default 2,
    add column mov_caja_obligatorio boolean not null default false,
    add column modifica_correlativo boolean not null default false,
    add column comprobantes_no_dscta_stock varchar(100) not null default '';

-- Screens shown as buttons on the home screen (frmHome).
alter table menu add column toolbar boolean not null default false;

create table perfil (
    id_perfil serial primary key,
    descripcion varchar(60) not null
);
insert into perfil (descripcion) values ('Administrador'), ('Vendedor'), ('Cajero'), ('Almacenero');

-- The name (or another column) of a row of a table that a later module creates (cash boxes,
-- vouchers, processes), looked up when a view is read: empty while that table does not exist.
create function fn_seg_dato(p_tabla text, p_clave text, p_columna text, p_id integer) returns text
language plpgsql stable as $$
declare v text;
begin
    execute format('select %I::text from %I where %I = $1', p_columna, p_tabla, p_clave) into v using p_id;
    return coalesce(v, '');
exception when undefined_table or undefined_column then
    return '';
end $$;

-- What each user may work with.
create table usuario_sucursal (
    id_usscusucursal serial primary key,
    id_usuario varchar(10) not null references usuario,
    id_sucursal integer not null references sucursal,
    id_estado integer not null default 1 references estado,
    unique (id_usuario, id_sucursal)
);

create table usuario_almacen (
    id_usuario varchar(10) not null references usuario,
    id_almacen integer not null references almacen,
    predeterminado boolean not null default false,
    primary key (id_usuario, id_almacen)
);

create table usuario_caja (
    id_usscaja serial primary key,
    id_usuario varchar(10) not null references usuario,
    id_cajabanco integer not null,
    predeterminado boolean not null default false,
    unique (id_usuario, id_cajabanco)
);

create table usuario_serie (
    id_usuario_serie serial primary key,
    id_usuario varchar(10) not null references usuario,
    id_sucursal integer not null references sucursal,
    id_proceso integer not null,
    id_comprobante integer not null,
    serie varchar(10) not null,
    predeterminado boolean not null default false,
    id_estado integer not null default 1 references estado
);

-- Views, with their columns in the order in which the screens read them.

create view v_usuario_colaborador as
select u.id_usuario, u.usuario, u.clave, p.nombres as colaborador, p.documento, u.id_persona, u.id_estado
from usuario u join persona p on p.id_persona = u.id_persona;

create view v_usuario as
select u.id_usuario, u.id_persona, u.clave, u.usuario, u.online, p.nombres as colaborador,
       u.id_estado, u.id_perfil, p.documento as doc_colaborador, u.lista_precio,
       coalesce(u.id_almacen, (select min(a.id_almacen) from almacen a where a.id_sucursal = u.id_sucursal)) as id_almacen,
       u.clave_credito, u.autoriza_credito, u.controla_stock, u.anular_docsventa, u.anular_docscompra,
       u.anular_guiasventa, u.anular_cuotaporcobrar, u.anular_movcoutas, u.generar_descargocuotas,
       u.generar_anticipos, u.serie_pedido, u.editar_cuotas, u.id_sucursal, s.id_empresa,
       u.modifica_precio, u.aprobar_lineacredito, u.otorga_descuentos, u.editar_pedidos, u.editar_ventas,
       u.solicitar_clave, u.todas_ventas, u.visualiza_liquidacioncaja, u.visualiza_costo, u.unsolomenu,
       u.multi_pago, u.precio_minimo, u.comprobante_predeterminado, u.mov_caja_obligatorio,
       u.modifica_correlativo, u.comprobantes_no_dscta_stock
from usuario u join persona p on p.id_persona = u.id_persona
join sucursal s on s.id_sucursal = u.id_sucursal;

create view v_listar_menu as
select codmenu, fk_codmenu, evento, menu_item, item_orden, maximised, icono, id_estado, menu, toolbar
from menu where id_estado = 1;

-- Every menu row for every user; rol tells whether the user may open it.
create view v_listar_roles as
select u.id_usuario, u.usuario, m.codmenu, m.fk_codmenu, m.evento, m.menu_item, m.item_orden,
       m.maximised, m.menu, exists (select 1 from usuario_menu um where um.id_usuario = u.id_usuario
       and um.codmenu = m.codmenu) as rol, m.toolbar, m.id_estado, g.menu as grupo, g.icono as icono_grupo, m.icono
from usuario u cross join menu m left join menu g on g.codmenu = m.fk_codmenu
where m.id_estado = 1;

create view v_usuariosucursal as
select s.id_sucursal, s.nombre as sucursal, e.razon_social as empresa, us.id_usuario, us.id_estado,
       us.id_usscusucursal, s.id_empresa
from usuario_sucursal us join sucursal s on s.id_sucursal = us.id_sucursal
join empresa e on e.id_empresa = s.id_empresa;

create view v_usuarioalmacen as
select a.id_almacen, a.descripcion as almacen, ua.predeterminado, ua.id_usuario, a.id_sucursal, s.id_empresa
from usuario_almacen ua join almacen a on a.id_almacen = ua.id_almacen
join sucursal s on s.id_sucursal = a.id_sucursal;

create view v_usuariocaja as
select uc.id_cajabanco, fn_seg_dato('cajabanco', 'id_cajabanco', 'descripcion', uc.id_cajabanco) as caja,
       uc.predeterminado, uc.id_usscaja, uc.id_usuario,
       coalesce(nullif(fn_seg_dato('cajabanco', 'id_cajabanco', 'id_empresa', uc.id_cajabanco), '')::integer, s.id_empresa) as id_empresa,
       coalesce(nullif(fn_seg_dato('cajabanco', 'id_cajabanco', 'id_sucursal', uc.id_cajabanco), '')::integer, u.id_sucursal) as id_sucursal
from usuario_caja uc join usuario u on u.id_usuario = uc.id_usuario
join sucursal s on s.id_sucursal = u.id_sucursal;

create view v__documento__usuario as
select fn_seg_dato('proceso', 'id_proceso', 'descripcion', us.id_proceso) as proceso,
       fn_seg_dato('comprobante', 'id_comprobante', 'descripcion', us.id_comprobante) as documento,
       us.serie, us.predeterminado, us.id_proceso, us.id_comprobante, us.id_usuario_serie, '2'::text as op,
       us.id_estado, us.id_usuario, e.descripcion as estado, us.id_sucursal
from usuario_serie us join estado e on e.id_estado = us.id_estado;

-- Checks a user's password (LogSeguridad.Grabar): 'Ok', the user's id and person, or the message.
create function fn_login_usuario(p_usuario text, p_clave text)
returns table (rpta text, id_usuario varchar, id_persona varchar) language sql as $$
    select 'Ok'::text, u.id_usuario, u.id_persona from usuario u
    where upper(u.usuario) = upper(p_usuario) and u.clave = md5(p_clave) and u.id_estado = 1
    union all
    select 'Usuario o contraseña incorrectos', null, null
    where not exists (select 1 from usuario u where upper(u.usuario) = upper(p_usuario)
                      and u.clave = md5(p_clave) and u.id_estado = 1)
    limit 1;
$$;

-- Saves a user with its permissions (grid rows: allowed, title, codmenu), cash boxes (id, name,
-- default, ...), warehouses (id, name, default, op), branches (id, name, company, op, state, link)
-- and document series (process, voucher, series, default, id_proceso, id_comprobante, link id,
-- op, state, state name, branch). A password equal to the stored hash keeps it.
create function fn_grabar_usuario(p_accion text, p_id_usuario text, p_id_persona text, p_clave text,
    p_usuario text, p_id_estado integer, p_id_perfil integer, p_id_sucursal integer, p_lista_precio text,
    p_clave_credito text, p_autoriza_credito boolean, p_controla_stock boolean, p_anular_docsventa boolean,
    p_anular_docscompra boolean, p_anular_guiasventa boolean, p_anular_cuotaporcobrar boolean,
    p_anular_movcoutas boolean, p_generar_descargocuotas boolean, p_generar_anticipos boolean,
    p_serie_pedido text, p_editar_cuotas boolean, p_modifica_precio boolean, p_aprobar_lineacredito boolean,
    p_otorga_descuentos boolean, p_editar_pedidos boolean, p_editar_ventas boolean,
    p_solicitar_clave boolean, p_todas_ventas boolean, p_visualiza_liquidacioncaja boolean,
    p_visualiza_costo boolean, p_unsolomenu boolean, p_multi_pago boolean, p_precio_minimo integer,
    p_comprobante_predeterminado integer, p_mov_caja_obligatorio boolean, p_modifica_correlativo boolean,
    p_comprobantes_no_dscta_stock text, p_roles json, p_cajas json, p_almacenes json,
    p_sucursales json, p_documentos json)
returns table (rpta text, id_usuario varchar) language plpgsql as $$
declare
    v_id varchar(10) := nullif(trim(coalesce(p_id_usuario, '')), '');
    v_clave varchar(64);
    v_almacen integer;
    r json;
begin
    if coalesce(trim(p_usuario), '') = '' then
        return query select 'Ingrese el nombre de usuario'::text, null::varchar; return;
    end if;
    if coalesce(p_clave, '') = '' then
        return query select 'Ingrese la contraseña'::text, null::varchar; return;
    end if;
    if coalesce(trim(p_id_persona), '') = '' or not exists (select 1 from persona where persona.id_persona = p_id_persona) then
        return query select 'Seleccione el colaborador del usuario'::text, null::varchar; return;
    end if;
    if p_accion = 'Insert' then
        v_id := null;
    end if;
    if exists (select 1 from usuario u where upper(u.usuario) = upper(trim(p_usuario))
               and u.id_usuario is distinct from v_id) then
        return query select ('El usuario ' || trim(p_usuario) || ' ya existe')::text, null::varchar; return;
    end if;
    select (e->>0)::integer into v_almacen from json_array_elements(p_almacenes) e
    order by (e->>2)::boolean desc limit 1;
    if v_id is null then
        select (coalesce(max(u.id_usuario::integer), 0) + 1)::text into v_id from usuario u where u.id_usuario ~ '^[0-9]+$';
        insert into usuario (id_usuario, usuario, clave, id_persona, id_sucursal, id_almacen)
        values (v_id, trim(p_usuario), md5(p_clave), p_id_persona, p_id_sucursal, v_almacen);
    else
        select u.clave into v_clave from usuario u where u.id_usuario = v_id;
        if not found then
            return query select ('No existe el usuario ' || v_id)::text, null::varchar; return;
        end if;
        update usuario u set usuario = trim(p_usuario), id_persona = p_id_persona,
            clave = case when p_clave = v_clave then v_clave else md5(p_clave) end,
            id_sucursal = p_id_sucursal, id_almacen = coalesce(v_almacen, u.id_almacen)
        where u.id_usuario = v_id;
    end if;
    update usuario u set id_estado = p_id_estado, id_perfil = p_id_perfil, lista_precio = coalesce(p_lista_precio, ''),
        clave_credito = coalesce(p_clave_credito, ''), autoriza_credito = p_autoriza_credito,
        controla_stock = p_controla_stock, anular_docsventa = p_anular_docsventa,
        anular_docscompra = p_anular_docscompra, anular_guiasventa = p_anular_guiasventa,
        anular_cuotaporcobrar = p_anular_cuotaporcobrar, anular_movcoutas = p_anular_movcoutas,
        generar_descargocuotas = p_generar_descargocuotas, generar_anticipos = p_generar_anticipos,
        serie_pedido = coalesce(p_serie_pedido, ''), editar_cuotas = p_editar_cuotas, modifica_precio = p_modifica_precio,
        aprobar_lineacredito = p_aprobar_lineacredito, otorga_descuentos = p_otorga_descuentos,
        editar_pedidos = p_editar_pedidos, editar_ventas = p_editar_ventas, solicitar_clave = p_solicitar_clave,
        todas_ventas = p_todas_ventas, visualiza_liquidacioncaja = p_visualiza_liquidacioncaja,
        visualiza_costo = p_visualiza_costo, unsolomenu = p_unsolomenu, multi_pago = p_multi_pago,
        precio_minimo = p_precio_minimo, comprobante_predeterminado = p_comprobante_predeterminado,
        mov_caja_obligatorio = p_mov_caja_obligatorio, modifica_correlativo = p_modifica_correlativo,
        comprobantes_no_dscta_stock = coalesce(p_comprobantes_no_dscta_stock, '')
    where u.id_usuario = v_id;

    delete from usuario_menu um where um.id_usuario = v_id;
    insert into usuario_menu (id_usuario, codmenu)
    select distinct v_id, (e->>2)::integer from json_array_elements(p_roles) e
    where (e->>0)::boolean and exists (select 1 from menu m where m.codmenu = (e->>2)::integer);

    insert into usuario_caja (id_usuario, id_cajabanco, predeterminado)
    select v_id, (e->>0)::integer, coalesce((e->>2)::boolean, false) from json_array_elements(p_cajas) e
    on conflict on constraint usuario_caja_id_usuario_id_cajabanco_key do update set predeterminado = excluded.predeterminado;

    insert into usuario_almacen (id_usuario, id_almacen, predeterminado)
    select v_id, (e->>0)::integer, coalesce((e->>2)::boolean, false) from json_array_elements(p_almacenes) e
    on conflict on constraint usuario_almacen_pkey do update set predeterminado = excluded.predeterminado;

    insert into usuario_sucursal (id_usuario, id_sucursal, id_estado)
    select v_id, (e->>0)::integer, coalesce((e->>4)::integer, 1) from json_array_elements(p_sucursales) e
    on conflict on constraint usuario_sucursal_id_usuario_id_sucursal_key do update set id_estado = excluded.id_estado;

    for r in select * from json_array_elements(p_documentos) loop
        if r->>7 = '2' then
            update usuario_serie us set serie = r->>2, predeterminado = coalesce((r->>3)::boolean, false),
                id_estado = (r->>8)::integer
            where us.id_usuario_serie = (r->>6)::integer;
        elsif coalesce(r->>5, '') <> '' and coalesce(trim(r->>2), '') <> '' then
            insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado, id_estado)
            values (v_id, (r->>10)::integer, (r->>4)::integer, (r->>5)::integer, trim(r->>2),
                    coalesce((r->>3)::boolean, false), coalesce((r->>8)::integer, 1));
        end if;
    end loop;
    return query select 'Ok'::text, v_id;
end;
$$;

create function fn_quitar_sucursal_usuario(p_id_usscusucursal bigint) returns table (rpta text)
language plpgsql as $$
begin
    delete from usuario_sucursal where id_usscusucursal = p_id_usscusucursal;
    return query select case when found then 'Ok' else 'No existe el permiso de la sucursal' end;
end;
$$;

create function fn_quitar_almacen_usuario(p_id_usuario text, p_id_almacen integer) returns table (rpta text)
language plpgsql as $$
begin
    delete from usuario_almacen where id_usuario = p_id_usuario and id_almacen = p_id_almacen;
    return query select case when found then 'Ok' else 'El almacén no está asignado al usuario' end;
end;
$$;

-- The security screens in the menu, and what the administrator works with.
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (202, 1, 'vista.frmConfigThems', 2, 'Cambiar tema', 'text_page');
update menu set toolbar = true where codmenu = 201;
update usuario set autoriza_credito = true, clave_credito = 'admin', todas_ventas = true,
    modifica_precio = true, otorga_descuentos = true, editar_pedidos = true, editar_ventas = true,
    anular_docsventa = true, visualiza_liquidacioncaja = true, visualiza_costo = true
where id_usuario = '1';
insert into usuario_sucursal (id_usuario, id_sucursal) values ('1', 1);
insert into usuario_almacen (id_usuario, id_almacen, predeterminado) values ('1', 1, true);
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado) values
 ('1', 1, 1, 2, 'B001', true), ('1', 1, 1, 3, 'F001', true);
select fn_permiso_admin();
