-- Accounting: chart of accounts (a small PCGE), accounting periods (years), auxiliaries
-- and their sub-journals, the accounts configured per concept (rubro), per tax and per document,
-- accounting interfaces, journal entries and their lines, posting of the sales and purchase
-- documents to the ledger, the purchase and sales books and the accounting reports.
-- Cost centres are the organisation module's centro_costo (05); concepts (rubros) its concepto.

-- The sales documents, created here only when the sales module (06) is not loaded, with its
-- definition, so that the books and the posting can be read on their own.
create table if not exists facturacion (
    id_facturacion serial,
    id_sucursal integer not null references sucursal,
    id_comprobante integer not null,
    serie varchar(4) not null,
    numero varchar(8) not null,
    fecha_venta timestamp not null default now(),
    id_cliente varchar(20) not null references persona,
    id_direccion integer,
    doc_cliente varchar(15),
    nomape_cliente varchar(200),
    direccion_cliente varchar(250),
    id_vendedor varchar(20),
    id_moneda integer not null default 1,
    id_tipocambio integer,
    id_tipoventa integer not null default 1,
    id_igv integer,
    id_operacion integer not null default 1,
    imp_bruto numeric(14,2) not null default 0,
    imp_dscto numeric(14,2) not null default 0,
    valor_venta numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    imp_total numeric(14,2) not null default 0,
    imp_percepcion numeric(14,2) not null default 0,
    imp_icbper numeric(14,2) not null default 0,
    imp_neto numeric(14,2) not null default 0,
    glosa text,
    orden_compra varchar(40),
    tipo_documento varchar(2),
    pendiente boolean not null default false,
    id_cotizapreventa integer,
    id_sucursalpreventa integer,
    id_usuario varchar(10),
    id_estado integer not null default 1 references estado,
    creado timestamp not null default now(),
    primary key (id_facturacion, id_sucursal),
    unique (id_sucursal, id_comprobante, serie, numero)
);

create table if not exists det_facturacion (
    id_facturacion integer not null,
    id_sucursal integer not null,
    item integer not null,
    id_producto varchar(20) not null,
    descripcion varchar(250),
    id_almacen integer,
    id_unidad integer,
    val_unidad numeric(14,4) not null default 1,
    cantidad numeric(14,4) not null,
    precio numeric(14,4) not null,
    imp_dscto numeric(14,2) not null default 0,
    subtotal numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    total numeric(14,2) not null default 0,
    primary key (id_facturacion, id_sucursal, item),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- Payments received for a sale (the sales module's; only when 06 is not loaded).
create table if not exists facturacion_pago (
    id_facturacion integer not null,
    id_sucursal integer not null,
    item integer not null,
    forma_pago varchar(60) not null,
    importe numeric(14,2) not null,
    recibido numeric(14,2) not null default 0,
    vuelto numeric(14,2) not null default 0,
    referencia varchar(60),
    primary key (id_facturacion, id_sucursal, item),
    foreign key (id_facturacion, id_sucursal) references facturacion on delete cascade
);

-- ---------------------------------------------------------------------------------------------
-- Accounting periods: one per year, its id is the year (the screens read the year from its text).
-- ---------------------------------------------------------------------------------------------
create table proceso_contable (
    id_proceso integer primary key,
    descripcion varchar(20) not null,
    id_estado integer not null default 1 references estado
);
insert into proceso_contable (id_proceso, descripcion) select y, y::text from generate_series(2020, 2030) y;

-- ---------------------------------------------------------------------------------------------
-- Chart of accounts (Plan Contable General Empresarial, a few accounts of each class).
-- ---------------------------------------------------------------------------------------------
create table plan_cuenta (
    id_plancuenta bigserial primary key,
    id_empresa integer not null default 1 references empresa,
    nro_cuenta varchar(20) not null,
    descripcion varchar(200) not null,
    nivel integer not null,
    id_estado integer not null default 1 references estado,
    unique (id_empresa, nro_cuenta)
);
insert into plan_cuenta (nro_cuenta, descripcion, nivel) select c, d, length(c) from (values
 ('10', 'EFECTIVO Y EQUIVALENTES DE EFECTIVO'), ('101', 'CAJA'), ('1011', 'CAJA MONEDA NACIONAL'),
 ('104', 'CUENTAS CORRIENTES EN INSTITUCIONES FINANCIERAS'), ('1041', 'CUENTAS CORRIENTES OPERATIVAS'),
 ('12', 'CUENTAS POR COBRAR COMERCIALES - TERCEROS'), ('121', 'FACTURAS, BOLETAS Y OTROS COMPROBANTES POR COBRAR'),
 ('1212', 'EMITIDAS EN CARTERA'),
 ('20', 'MERCADERIAS'), ('201', 'MERCADERIAS MANUFACTURADAS'), ('2011', 'MERCADERIAS MANUFACTURADAS'),
 ('33', 'INMUEBLES, MAQUINARIA Y EQUIPO'), ('335', 'MUEBLES Y ENSERES'), ('3351', 'MUEBLES'),
 ('40', 'TRIBUTOS, CONTRAPRESTACIONES Y APORTES AL SISTEMA DE PENSIONES Y DE SALUD POR PAGAR'),
 ('401', 'GOBIERNO CENTRAL'), ('4011', 'IMPUESTO GENERAL A LAS VENTAS'), ('40111', 'IGV - CUENTA PROPIA'),
 ('42', 'CUENTAS POR PAGAR COMERCIALES - TERCEROS'), ('421', 'FACTURAS, BOLETAS Y OTROS COMPROBANTES POR PAGAR'),
 ('4212', 'EMITIDAS'),
 ('45', 'OBLIGACIONES FINANCIERAS'), ('451', 'PRESTAMOS DE INSTITUCIONES FINANCIERAS'), ('4511', 'INSTITUCIONES FINANCIERAS'),
 ('49', 'PASIVO DIFERIDO'), ('496', 'INGRESOS DIFERIDOS'), ('4961', 'INGRESOS DIFERIDOS'),
 ('50', 'CAPITAL'), ('501', 'CAPITAL SOCIAL'), ('5011', 'ACCIONES'),
 ('60', 'COMPRAS'), ('601', 'MERCADERIAS'), ('6011', 'MERCADERIAS MANUFACTURADAS'),
 ('63', 'GASTOS DE SERVICIOS PRESTADOS POR TERCEROS'), ('636', 'SERVICIOS BASICOS'), ('6361', 'ENERGIA ELECTRICA'),
 ('69', 'COSTO DE VENTAS'), ('691', 'MERCADERIAS'), ('6911', 'MERCADERIAS MANUFACTURADAS'),
 ('70', 'VENTAS'), ('701', 'MERCADERIAS'), ('7011', 'MERCADERIAS MANUFACTURADAS'), ('70111', 'TERCEROS')) v(c, d);

-- The account of a number, for the seed rows and the functions below.
create function fn_id_cuenta(p_nro text, p_id_empresa integer default 1) returns bigint language sql stable as $$
    select id_plancuenta from plan_cuenta where nro_cuenta = trim(p_nro) and id_empresa = coalesce(p_id_empresa, 1);
$$;

-- Columns: id, account number, name (as every account look-up reads them), level, company, state.
create view v_plancuenta as
select id_plancuenta, nro_cuenta, descripcion, nivel, id_empresa, id_estado
from plan_cuenta;

-- ---------------------------------------------------------------------------------------------
-- Auxiliaries (the books that post to the ledger), their sub-journals and operation types.
-- ---------------------------------------------------------------------------------------------
create table auxiliar (
    id_auxiliar serial primary key,
    descripcion varchar(60) not null,
    abreviatura varchar(10) not null,
    id_estado integer not null default 1 references estado
);
insert into auxiliar (id_auxiliar, descripcion, abreviatura) values
 (1, 'VENTAS', 'VTA'), (2, 'COMPRAS', 'COM'), (3, 'CAJA Y BANCOS', 'CAJ'), (4, 'DIARIO', 'DIA');
select setval('auxiliar_id_auxiliar_seq', 4);

-- Sub-journals; codigo_libro is the book's code in the electronic books (PLE).
create table subdiario (
    id serial primary key,
    name varchar(80) not null,
    auxiliar_id integer not null references auxiliar,
    codigo_libro varchar(4) not null default '05',
    id_estado integer not null default 1 references estado
);
insert into subdiario (id, name, auxiliar_id, codigo_libro) values
 (1, 'REGISTRO DE VENTAS', 1, '14'), (2, 'REGISTRO DE COMPRAS', 2, '08'), (3, 'INGRESOS DE CAJA', 3, '01'),
 (4, 'EGRESOS DE CAJA', 3, '01'), (5, 'ASIENTOS DE DIARIO', 4, '05'), (6, 'ASIENTOS DE APERTURA', 4, '05');
select setval('subdiario_id_seq', 6);

create view v_subdiario as
select s.id, s.name, s.auxiliar_id, e.descripcion as status_name, s.codigo_libro, s.id_estado
from subdiario s join estado e on e.id_estado = s.id_estado;

-- The operations that each auxiliary posts (for the accounting interfaces), with their voucher.
create table auxiliar_operacion (
    id_operacion serial primary key,
    id_auxiliar integer not null references auxiliar,
    descripcion varchar(80) not null,
    id_comprobante integer,
    id_estado integer not null default 1 references estado
);
insert into auxiliar_operacion (id_operacion, id_auxiliar, descripcion, id_comprobante) values
 (1, 1, 'VENTA CON FACTURA', 3), (2, 1, 'VENTA CON BOLETA', 2), (3, 1, 'NOTA DE CREDITO EMITIDA', 4),
 (4, 2, 'COMPRA CON FACTURA', 3), (5, 2, 'COMPRA CON BOLETA', 2), (6, 3, 'INGRESO DE CAJA', 10), (7, 3, 'EGRESO DE CAJA', 11);
select setval('auxiliar_operacion_id_operacion_seq', 7);

-- The amounts of a document that an interface line posts (its formula names them: VB, PI, PP, IT).
create table campo_config (
    id_campo integer primary key,
    campo varchar(60) not null,
    id_estado integer not null default 1 references estado
);
insert into campo_config (id_campo, campo) values
 (1, 'VALOR VENTA'), (2, 'IGV'), (3, 'IMPORTE TOTAL'), (4, 'PERCEPCION'), (5, 'DESCUENTO');

create view v__campoconfig as
select id_campo, campo, id_estado from campo_config;

-- Accounting interfaces: per operation, the field posted, its accounts, tax and formula.
create table interface_cuenta (
    id_configuracion serial primary key,
    id_operacion integer not null references auxiliar_operacion,
    id_campo integer not null references campo_config,
    id_cuentadebe bigint references plan_cuenta,
    id_cuentahaber bigint references plan_cuenta,
    id_igv integer,
    formula varchar(120) not null default '',
    id_estado integer not null default 1 references estado
);
insert into interface_cuenta (id_operacion, id_campo, id_cuentadebe, id_cuentahaber, id_igv, formula) values
 (1, 3, fn_id_cuenta('1212'), null, null, 'IT'),
 (1, 2, null, fn_id_cuenta('40111'), (select min(id_igv) from igv where not is_percepcion and imp_igv > 0), 'IT/(1+PI/100)*PI/100'),
 (1, 1, null, fn_id_cuenta('70111'), null, 'IT/(1+PI/100)');

-- Columns in the order of frmNewDefinicionInterface's grid: field, its name, debit and credit
-- account numbers, tax, formula, the accounts' ids, op (2 = saved), state, id, account names, tax id.
create view v__interface__axillar__cuenta as
select i.id_campo, c.campo, coalesce(d.nro_cuenta, '') as cta_debe, coalesce(h.nro_cuenta, '') as cta_haber,
       coalesce(g.descripcion, '0') as impuesto, i.formula, coalesce(i.id_cuentadebe::text, '') as id_cuentadebe,
       coalesce(i.id_cuentahaber::text, '') as id_cuentahaber, 2 as op, i.id_estado, i.id_configuracion,
       coalesce(d.descripcion, '') as n_debe, coalesce(h.descripcion, '') as n_haber, coalesce(i.id_igv::text, '') as id_impuesto,
       i.id_operacion
from interface_cuenta i join campo_config c on c.id_campo = i.id_campo
left join plan_cuenta d on d.id_plancuenta = i.id_cuentadebe left join plan_cuenta h on h.id_plancuenta = i.id_cuentahaber
left join igv g on g.id_igv = i.id_igv;

-- The interfaces with their operation's auxiliary and voucher (Contabilidad.EInterfaces__Contables).
create view v_interfaces_contables as
select coalesce(d.nro_cuenta, '') as cuenta_debe, coalesce(h.nro_cuenta, '') as cuenta_haber, i.formula,
       o.id_auxiliar as id_auxillar, coalesce(o.id_comprobante, 0) as id_comprobante, coalesce(i.id_cuentadebe, 0) as id_cuenta_debe,
       coalesce(i.id_cuentahaber, 0) as id_cuentahaber, i.id_estado, coalesce(g.imp_igv, 0) as impuesto,
       coalesce(d.descripcion, '') as ndebe, coalesce(h.descripcion, '') as nhaber
from interface_cuenta i join auxiliar_operacion o on o.id_operacion = i.id_operacion
left join plan_cuenta d on d.id_plancuenta = i.id_cuentadebe left join plan_cuenta h on h.id_plancuenta = i.id_cuentahaber
left join igv g on g.id_igv = i.id_igv;

-- ---------------------------------------------------------------------------------------------
-- Accounts configured per concept (rubro), per tax type and per document of a sub-journal.
-- ---------------------------------------------------------------------------------------------
create table configuracion_cuenta (
    id_configuracion serial primary key,
    id_empresa integer not null default 1 references empresa,
    subdiario_id integer not null references subdiario,
    id_concepto varchar(10) not null,
    id_cuentadebe bigint references plan_cuenta,
    id_cuentahaber bigint references plan_cuenta,
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    unique (id_empresa, subdiario_id, id_concepto)
);

create table auxiliar_impuesto (
    id_configuracion serial primary key,
    id_empresa integer not null default 1 references empresa,
    subdiario_id integer not null references subdiario,
    id_tipoimpuesto integer not null,
    id_cuentadebe bigint references plan_cuenta,
    id_cuentahaber bigint references plan_cuenta,
    observaciones varchar(250) not null default '',
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    unique (id_empresa, subdiario_id, id_tipoimpuesto)
);
insert into auxiliar_impuesto (subdiario_id, id_tipoimpuesto, id_cuentadebe, id_cuentahaber) values
 (1, 1, null, fn_id_cuenta('40111')), (2, 1, fn_id_cuenta('40111'), null);

create table auxiliar_documento (
    id_auxiliardocumento serial primary key,
    id_empresa integer not null default 1 references empresa,
    subdiario_id integer not null references subdiario,
    id_comprobante integer not null,
    id_motivo varchar(4) not null default '',
    id_cuentadebe bigint references plan_cuenta,
    id_cuentahaber bigint references plan_cuenta,
    observaciones varchar(250) not null default '',
    id_estado integer not null default 1 references estado,
    unique (id_empresa, subdiario_id, id_comprobante, id_motivo)
);
-- Sales post the total to 12 and the value to 70; purchases the value to 60 and the total to 42.
insert into auxiliar_documento (subdiario_id, id_comprobante, id_cuentadebe, id_cuentahaber)
select s, c, fn_id_cuenta(d), fn_id_cuenta(h) from (values
 (1, 3, '1212', '70111'), (1, 2, '1212', '70111'), (1, 1, '1212', '70111'),
 (2, 3, '6011', '4212'), (2, 1, '6011', '4212'), (2, 2, '6011', '4212')) v(s, c, d, h);

-- ---------------------------------------------------------------------------------------------
-- Journal entries and their lines. Month 0 holds the opening entries (saldo anterior).
-- origen: 'M' an entry made by hand, 'A' posted from a document of its auxiliary (id_origen).
-- ---------------------------------------------------------------------------------------------
create table asiento_contable (
    id_asiento bigserial primary key,
    id_empresa integer not null default 1 references empresa,
    id_sucursal integer not null references sucursal,
    id_proceso integer not null references proceso_contable,
    mes_asi integer not null,
    subdiario_id integer not null references subdiario,
    nro_asiento varchar(12) not null,
    fecha_asi date not null,
    glosa_asi varchar(250) not null default '',
    nro_operacion varchar(40) not null default '',
    id_moneda integer not null default 1,
    id_tipocambio integer,
    tipo_cambio numeric(12,4) not null default 0,
    id_centrocostos integer,
    id_comprobante integer,
    serie varchar(6) not null default '',
    numero varchar(20) not null default '',
    fechadoc date,
    responsable varchar(200) not null default '',
    id_concepto varchar(10),
    debe_asi numeric(14,2) not null default 0,
    haber_asi numeric(14,2) not null default 0,
    origen char(1) not null default 'M',
    id_origen varchar(40),
    id_estado integer not null default 1 references estado,
    id_usuario varchar(10),
    fecha_reg timestamp not null default now(),
    id_usuario_anul varchar(10),
    fecha_anul timestamp
);

create table det_asiento (
    id_detalleasiento bigserial primary key,
    id_asiento bigint not null references asiento_contable on delete cascade,
    item integer not null,
    id_plancuenta bigint not null references plan_cuenta,
    debe_das numeric(14,2) not null default 0,
    haber_das numeric(14,2) not null default 0,
    tipo_das varchar(4) not null default '',
    concepto_das varchar(250) not null default '',
    id_concepto varchar(10) not null default '',
    id_comprobante integer,
    serie varchar(6) not null default '',
    numero varchar(20) not null default '',
    fechadoc_das date,
    responsable varchar(200) not null default '',
    id_persona varchar(20) not null default '',
    doc_persona varchar(15) not null default '',
    centro_costos varchar(120) not null default '',
    nro_operacion varchar(40) not null default '',
    glosa varchar(250) not null default '',
    id_estado integer not null default 1 references estado
);

-- The entry's number within its period, month and sub-journal: sub-journal, month, sequence.
create function fn_nro_asiento(p_id_proceso integer, p_mes integer, p_subdiario integer) returns varchar language sql as $$
    select lpad(p_subdiario::text, 2, '0') || lpad(p_mes::text, 2, '0') || lpad((count(*) + 1)::text, 4, '0')
    from asiento_contable where id_proceso = p_id_proceso and mes_asi = p_mes and subdiario_id = p_subdiario;
$$;

-- A date sent by the screens as text (dd/MM/yyyy, or yyyy-MM-dd with or without time).
create function fn_fecha_texto(p text) returns date language sql immutable as $$
    select case when nullif(trim(coalesce(p, '')), '') is null then null
                when p ~ '^\d{1,2}/\d{1,2}/\d{4}' then to_date(substr(p, 1, 10), 'DD/MM/YYYY')
                else substr(p, 1, 10)::date end;
$$;

-- ---------------------------------------------------------------------------------------------
-- Saving the configuration.
-- ---------------------------------------------------------------------------------------------
create function fn_grabar_auxiliar(p_op integer, p_id integer, p_descripcion text, p_abreviatura text, p_id_estado integer)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if trim(coalesce(p_descripcion, '')) = '' then
        return query select 'Ingrese el nombre del auxiliar'::text, null::integer; return;
    end if;
    if exists (select 1 from auxiliar a where upper(a.descripcion) = upper(trim(p_descripcion)) and a.id_auxiliar <> coalesce(p_id, 0)) then
        return query select 'Ya existe un auxiliar con ese nombre'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into auxiliar (descripcion, abreviatura, id_estado)
        values (upper(trim(p_descripcion)), upper(trim(coalesce(p_abreviatura, ''))), coalesce(p_id_estado, 1))
        returning id_auxiliar into v_id;
    else
        update auxiliar set descripcion = upper(trim(p_descripcion)), abreviatura = upper(trim(coalesce(p_abreviatura, ''))),
            id_estado = coalesce(p_id_estado, 1) where id_auxiliar = p_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Cost centres are the organisation module's centro_costo.
create function fn_grabar_centro_costos(p_op integer, p_id integer, p_descripcion_larga text, p_descripcion_corta text,
    p_id_estado integer, p_id_usuario text)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer := p_id;
begin
    if trim(coalesce(p_descripcion_larga, '')) = '' then
        return query select 'Ingrese la descripción del centro de costos'::text, null::integer; return;
    end if;
    if p_op = 1 then
        insert into centro_costo (descripcion_larga, descripcion_corta, id_estado, id_usuario)
        values (upper(trim(p_descripcion_larga)), upper(trim(coalesce(p_descripcion_corta, ''))), coalesce(p_id_estado, 1), p_id_usuario)
        returning id_centrocosto into v_id;
    else
        update centro_costo set descripcion_larga = upper(trim(p_descripcion_larga)), descripcion_corta = upper(trim(coalesce(p_descripcion_corta, ''))),
            id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario where id_centrocosto = p_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- The accounts of a concept (rubro) in a sub-journal: a second save of the same concept updates it.
create function fn_grabar_configuracion_cuenta(p_op integer, p_id bigint, p_id_empresa integer, p_subdiario integer,
    p_id_concepto text, p_id_cuentadebe bigint, p_id_cuentahaber bigint, p_id_estado integer, p_id_usuario text)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(p_subdiario, 0) = 0 then
        return query select 'Seleccione el sub diario'::text, null::integer; return;
    end if;
    if trim(coalesce(p_id_concepto, '')) = '' then
        return query select 'Seleccione el rubro'::text, null::integer; return;
    end if;
    if coalesce(p_id_cuentadebe, 0) = 0 and coalesce(p_id_cuentahaber, 0) = 0 then
        return query select 'Configure al menos una cuenta contable'::text, null::integer; return;
    end if;
    if p_op = 2 and coalesce(p_id, 0) > 0 then
        update configuracion_cuenta set id_concepto = trim(p_id_concepto), id_cuentadebe = nullif(p_id_cuentadebe, 0),
            id_cuentahaber = nullif(p_id_cuentahaber, 0), id_estado = coalesce(p_id_estado, 1), id_usuario = p_id_usuario
        where id_configuracion = p_id returning id_configuracion into v_id;
    else
        insert into configuracion_cuenta (id_empresa, subdiario_id, id_concepto, id_cuentadebe, id_cuentahaber, id_estado, id_usuario)
        values (coalesce(p_id_empresa, 1), p_subdiario, trim(p_id_concepto), nullif(p_id_cuentadebe, 0), nullif(p_id_cuentahaber, 0),
            coalesce(p_id_estado, 1), p_id_usuario)
        on conflict (id_empresa, subdiario_id, id_concepto) do update set id_cuentadebe = excluded.id_cuentadebe,
            id_cuentahaber = excluded.id_cuentahaber, id_estado = excluded.id_estado, id_usuario = excluded.id_usuario
        returning id_configuracion into v_id;
    end if;
    return query select 'Ok'::text, v_id;
exception when unique_violation then
    return query select 'El rubro ya está configurado en el sub diario'::text, null::integer;
end $$;

-- The accounts of a tax in a sub-journal: a second save of the same tax updates it.
create function fn_grabar_auxiliar_impuesto(p_op integer, p_id bigint, p_id_cuentadebe bigint, p_id_cuentahaber bigint,
    p_id_tipoimpuesto integer, p_subdiario integer, p_id_empresa integer, p_id_estado integer, p_id_usuario text, p_observaciones text)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(p_subdiario, 0) = 0 then
        return query select 'Seleccione el sub diario'::text, null::integer; return;
    end if;
    if coalesce(p_id_cuentadebe, 0) = 0 and coalesce(p_id_cuentahaber, 0) = 0 then
        return query select 'Configure al menos una cuenta contable'::text, null::integer; return;
    end if;
    insert into auxiliar_impuesto (id_empresa, subdiario_id, id_tipoimpuesto, id_cuentadebe, id_cuentahaber, observaciones, id_estado, id_usuario)
    values (coalesce(p_id_empresa, 1), p_subdiario, p_id_tipoimpuesto, nullif(p_id_cuentadebe, 0), nullif(p_id_cuentahaber, 0),
        coalesce(p_observaciones, ''), coalesce(p_id_estado, 1), p_id_usuario)
    on conflict (id_empresa, subdiario_id, id_tipoimpuesto) do update set id_cuentadebe = excluded.id_cuentadebe,
        id_cuentahaber = excluded.id_cuentahaber, observaciones = excluded.observaciones, id_estado = excluded.id_estado,
        id_usuario = excluded.id_usuario
    returning id_configuracion into v_id;
    return query select 'Ok'::text, v_id;
end $$;

-- The accounts of a voucher (and credit-note reason) in a sub-journal.
create function fn_grabar_auxiliar_documento(p_op integer, p_id integer, p_id_empresa integer, p_id_comprobante integer,
    p_subdiario integer, p_id_cuentadebe bigint, p_id_cuentahaber bigint, p_id_motivo text, p_id_estado integer, p_observaciones text)
returns table(mensaje text, id integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(p_subdiario, 0) = 0 then
        return query select 'Seleccione el sub diario'::text, null::integer; return;
    end if;
    if coalesce(p_id_comprobante, 0) = 0 then
        return query select 'Seleccione el comprobante'::text, null::integer; return;
    end if;
    if coalesce(p_id_cuentadebe, 0) = 0 and coalesce(p_id_cuentahaber, 0) = 0 then
        return query select 'Configure al menos una cuenta contable'::text, null::integer; return;
    end if;
    if p_op = 2 then
        update auxiliar_documento set id_comprobante = p_id_comprobante, subdiario_id = p_subdiario, id_cuentadebe = nullif(p_id_cuentadebe, 0),
            id_cuentahaber = nullif(p_id_cuentahaber, 0), id_motivo = coalesce(p_id_motivo, ''), id_estado = coalesce(p_id_estado, 1),
            observaciones = coalesce(p_observaciones, '')
        where id_auxiliardocumento = p_id returning id_auxiliardocumento into v_id;
    else
        insert into auxiliar_documento (id_empresa, subdiario_id, id_comprobante, id_motivo, id_cuentadebe, id_cuentahaber, observaciones, id_estado)
        values (coalesce(p_id_empresa, 1), p_subdiario, p_id_comprobante, coalesce(p_id_motivo, ''), nullif(p_id_cuentadebe, 0),
            nullif(p_id_cuentahaber, 0), coalesce(p_observaciones, ''), coalesce(p_id_estado, 1))
        returning id_auxiliardocumento into v_id;
    end if;
    return query select 'Ok'::text, v_id;
exception when unique_violation then
    return query select 'El comprobante ya está configurado en el sub diario'::text, null::integer;
end $$;

-- The lines of an operation's interface, from frmNewDefinicionInterface's grid (0 field, 5
-- formula, 6 and 7 debit and credit account ids, 8 op: 1 new, 2 saved, 9 state: 7 removed,
-- 10 the saved line's id, 13 tax id).
create function fn_grabar_interface_cuenta(p_id_operacion integer, p_detalle json)
returns table(mensaje text) language plpgsql as $$
declare r json; n integer := 0;
begin
    if not exists (select 1 from auxiliar_operacion where id_operacion = p_id_operacion) then
        return query select 'Seleccione la Operación'::text; return;
    end if;
    for r in select * from json_array_elements(coalesce(p_detalle, '[]'::json)) loop
        n := n + 1;
        if r->>9 = '7' then
            delete from interface_cuenta where id_configuracion = fn_num(r->>10)::integer;
            continue;
        end if;
        if fn_num(r->>0) = 0 or not exists (select 1 from campo_config where id_campo = fn_num(r->>0)::integer) then
            raise exception using message = 'Seleccione el campo de la línea ' || n;
        end if;
        if nullif(r->>6, '') is null and nullif(r->>7, '') is null then
            raise exception using message = 'Configure la cuenta del debe o del haber en la línea ' || n;
        end if;
        if r->>8 = '2' and fn_num(r->>10) > 0 then
            update interface_cuenta set id_campo = fn_num(r->>0)::integer, id_cuentadebe = nullif(fn_num(r->>6), 0)::bigint,
                id_cuentahaber = nullif(fn_num(r->>7), 0)::bigint, id_igv = nullif(fn_num(r->>13), 0)::integer,
                formula = coalesce(r->>5, '')
            where id_configuracion = fn_num(r->>10)::integer;
        else
            insert into interface_cuenta (id_operacion, id_campo, id_cuentadebe, id_cuentahaber, id_igv, formula)
            values (p_id_operacion, fn_num(r->>0)::integer, nullif(fn_num(r->>6), 0)::bigint, nullif(fn_num(r->>7), 0)::bigint,
                nullif(fn_num(r->>13), 0)::integer, coalesce(r->>5, ''));
        end if;
    end loop;
    return query select 'Ok'::text;
exception when raise_exception then
    return query select sqlerrm::text;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Journal entries.
-- ---------------------------------------------------------------------------------------------
-- Saves an entry made by hand (op 1 new, 2 the loaded one) with its lines, frmNewAsiento's grid:
-- 0 account number, 2 voucher, 4 cost centre, 6 debit, 7 credit, 8 person in charge, 10 account
-- id, 12 concept, 14 line type, 15 state (7 removed), 19 id document, 20 person, 21 concept code,
-- 22 operation number, 23 gloss. Debits and credits must be equal.
create function fn_grabar_asiento(p_op integer, p_id_asiento bigint, p_id_empresa integer, p_id_sucursal integer,
    p_id_proceso integer, p_mes integer, p_subdiario integer, p_fechadoc text, p_fecha_contable text, p_serie text, p_numero text,
    p_responsable text, p_id_centrocostos integer, p_id_comprobante integer, p_glosa text, p_id_concepto text,
    p_id_tipocambio integer, p_id_moneda integer, p_tipo_cambio numeric, p_nro_operacion text, p_id_usuario text, p_detalle json)
returns table(mensaje text, id_asiento bigint, nro_asiento varchar) language plpgsql as $$
declare
    r json; n integer := 0; v_id bigint := p_id_asiento; v_nro varchar; v_debe numeric := 0; v_haber numeric := 0;
    v_fecha date := coalesce(fn_fecha_texto(p_fecha_contable), current_date);
begin
    if not exists (select 1 from subdiario s where s.id = p_subdiario) then
        return query select 'Seleccione el sub diario'::text, null::bigint, null::varchar; return;
    end if;
    if not exists (select 1 from proceso_contable where id_proceso = p_id_proceso) then
        return query select 'Seleccione el periodo contable'::text, null::bigint, null::varchar; return;
    end if;
    if coalesce(p_mes, 0) not between 0 and 12 then
        return query select 'Seleccione el mes'::text, null::bigint, null::varchar; return;
    end if;
    for r in select * from json_array_elements(coalesce(p_detalle, '[]'::json)) loop
        continue when r->>15 = '7';
        n := n + 1;
        if not exists (select 1 from plan_cuenta where id_plancuenta = fn_num(r->>10)::bigint) then
            return query select ('Cuenta contable no válida en la línea ' || n)::text, null::bigint, null::varchar; return;
        end if;
        v_debe := v_debe + fn_num(r->>6);
        v_haber := v_haber + fn_num(r->>7);
    end loop;
    if n = 0 then
        return query select 'Agregue las cuentas del asiento'::text, null::bigint, null::varchar; return;
    end if;
    if v_debe <> v_haber or v_debe = 0 then
        return query select ('El asiento no cuadra: Debe ' || to_char(v_debe, 'FM999,999,990.00') || ' y Haber '
            || to_char(v_haber, 'FM999,999,990.00'))::text, null::bigint, null::varchar; return;
    end if;
    if p_op = 2 and coalesce(p_id_asiento, 0) > 0 then
        if exists (select 1 from asiento_contable a where a.id_asiento = p_id_asiento and a.id_estado = 3) then
            return query select 'El asiento está anulado'::text, null::bigint, null::varchar; return;
        end if;
        update asiento_contable a set id_proceso = p_id_proceso, mes_asi = p_mes, subdiario_id = p_subdiario, fecha_asi = v_fecha,
            glosa_asi = upper(trim(coalesce(p_glosa, ''))), nro_operacion = coalesce(p_nro_operacion, ''), id_moneda = coalesce(p_id_moneda, 1),
            id_tipocambio = p_id_tipocambio, tipo_cambio = coalesce(p_tipo_cambio, 0), id_centrocostos = nullif(p_id_centrocostos, 0),
            id_comprobante = p_id_comprobante, serie = coalesce(p_serie, ''), numero = coalesce(p_numero, ''),
            fechadoc = fn_fecha_texto(p_fechadoc), responsable = coalesce(p_responsable, ''), id_concepto = nullif(p_id_concepto, ''),
            debe_asi = v_debe, haber_asi = v_haber
        where a.id_asiento = p_id_asiento returning a.nro_asiento into v_nro;
        delete from det_asiento d where d.id_asiento = p_id_asiento;
    else
        v_nro := fn_nro_asiento(p_id_proceso, p_mes, p_subdiario);
        insert into asiento_contable (id_empresa, id_sucursal, id_proceso, mes_asi, subdiario_id, nro_asiento, fecha_asi, glosa_asi,
            nro_operacion, id_moneda, id_tipocambio, tipo_cambio, id_centrocostos, id_comprobante, serie, numero, fechadoc, responsable,
            id_concepto, debe_asi, haber_asi, origen, id_usuario)
        values (coalesce(p_id_empresa, 1), p_id_sucursal, p_id_proceso, p_mes, p_subdiario, v_nro, v_fecha, upper(trim(coalesce(p_glosa, ''))),
            coalesce(p_nro_operacion, ''), coalesce(p_id_moneda, 1), p_id_tipocambio, coalesce(p_tipo_cambio, 0), nullif(p_id_centrocostos, 0),
            p_id_comprobante, coalesce(p_serie, ''), coalesce(p_numero, ''), fn_fecha_texto(p_fechadoc), coalesce(p_responsable, ''),
            nullif(p_id_concepto, ''), v_debe, v_haber, 'M', p_id_usuario)
        returning asiento_contable.id_asiento into v_id;
    end if;
    n := 0;
    for r in select * from json_array_elements(p_detalle) loop
        continue when r->>15 = '7';
        n := n + 1;
        insert into det_asiento (id_asiento, item, id_plancuenta, debe_das, haber_das, tipo_das, concepto_das, id_concepto, id_comprobante,
            serie, numero, fechadoc_das, responsable, id_persona, doc_persona, centro_costos, nro_operacion, glosa)
        values (v_id, n, fn_num(r->>10)::bigint, fn_num(r->>6), fn_num(r->>7), case when fn_num(r->>6) > 0 then 'D' else 'H' end,
            coalesce(r->>12, ''), coalesce(r->>21, ''), coalesce(nullif(fn_num(r->>2), 0)::integer, p_id_comprobante),
            coalesce(p_serie, ''), coalesce(p_numero, ''), fn_fecha_texto(p_fechadoc), coalesce(r->>8, ''), coalesce(r->>20, ''),
            coalesce(r->>19, ''), coalesce(r->>4, ''), coalesce(r->>22, ''), coalesce(r->>23, ''));
    end loop;
    return query select 'Ok'::text, v_id, v_nro;
end $$;

create function fn_anular_asiento(p_id_asiento bigint, p_id_usuario text)
returns table(mensaje text) language plpgsql as $$
declare v_estado integer;
begin
    select id_estado into v_estado from asiento_contable where id_asiento = p_id_asiento;
    if v_estado is null then
        return query select 'No existe el asiento contable'::text; return;
    end if;
    if v_estado = 3 then
        return query select 'El asiento ya está anulado'::text; return;
    end if;
    update asiento_contable set id_estado = 3, id_usuario_anul = p_id_usuario, fecha_anul = now() where id_asiento = p_id_asiento;
    update det_asiento set id_estado = 3 where id_asiento = p_id_asiento;
    return query select 'Ok'::text;
end $$;

-- An entry with its lines as frmNewAsiento reads it back: a JSON array of one header whose
-- "detalle" is the JSON text of the lines.
create function fn_get_asiento_contable(p_id_asiento bigint) returns table(asiento text) language sql stable as $$
    select coalesce(json_agg(json_build_object(
        'id_asiento', a.id_asiento, 'id_proceso', a.id_proceso, 'id_auxiliar', s.auxiliar_id, 'subdiario_id', a.subdiario_id,
        'mes_asi', a.mes_asi, 'debe_asi', a.debe_asi, 'haber_asi', a.haber_asi, 'glosa_asi', a.glosa_asi,
        'nro_operacion', a.nro_operacion, 'fecha_asi', to_char(a.fecha_asi, 'YYYY-MM-DD'),
        'detalle', (select coalesce(json_agg(json_build_object(
            'id_detalleasiento', d.id_detalleasiento, 'nro_cuenta', p.nro_cuenta, 'nombre_cuenta', p.descripcion,
            'id_plancuenta', d.id_plancuenta, 'id_comprobante', coalesce(d.id_comprobante, 0), 'serie', d.serie, 'numero', d.numero,
            'debe_das', d.debe_das, 'haber_das', d.haber_das, 'responsable', d.responsable, 'concepto_das', d.concepto_das,
            'tipo_das', d.tipo_das, 'id_estado', d.id_estado, 'doc__persona', d.doc_persona, 'id__persona', d.id_persona,
            'id_producto', d.id_concepto, 'nro_operacion', d.nro_operacion, 'glosa', d.glosa,
            'fechadoc_das', coalesce(to_char(d.fechadoc_das, 'YYYY-MM-DD'), to_char(a.fecha_asi, 'YYYY-MM-DD'))) order by d.item), '[]')::text
            from det_asiento d join plan_cuenta p on p.id_plancuenta = d.id_plancuenta where d.id_asiento = a.id_asiento))), '[]')::text
    from asiento_contable a join subdiario s on s.id = a.subdiario_id
    where a.id_asiento = p_id_asiento;
$$;

-- ---------------------------------------------------------------------------------------------
-- Posting the documents of a sub-journal to the ledger, and undoing it.
-- Sales (auxiliary 1): debit the voucher's debit account with the total, credit the IGV account
-- of the sub-journal's tax with the IGV and the voucher's credit account with the rest.
-- Purchases (auxiliary 2): debit the voucher's debit account with the value and the IGV account
-- with the IGV, credit the voucher's credit account with the total. A credit note turns sides.
-- ---------------------------------------------------------------------------------------------
create function fn_asiento_automatico(p_subdiario integer, p_id_empresa integer, p_id_sucursal integer, p_id_proceso integer,
    p_mes integer, p_fecha date, p_glosa text, p_id_comprobante integer, p_serie text, p_numero text, p_responsable text,
    p_id_persona text, p_doc_persona text, p_id_origen text, p_id_usuario text, p_lineas numeric[][])
returns bigint language plpgsql as $$
declare v_id bigint; i integer; v_debe numeric := 0; v_haber numeric := 0;
begin
    for i in 1 .. array_length(p_lineas, 1) loop
        v_debe := v_debe + p_lineas[i][2];
        v_haber := v_haber + p_lineas[i][3];
    end loop;
    insert into asiento_contable (id_empresa, id_sucursal, id_proceso, mes_asi, subdiario_id, nro_asiento, fecha_asi, glosa_asi,
        id_comprobante, serie, numero, fechadoc, responsable, debe_asi, haber_asi, origen, id_origen, id_usuario)
    values (p_id_empresa, p_id_sucursal, p_id_proceso, p_mes, p_subdiario, fn_nro_asiento(p_id_proceso, p_mes, p_subdiario), p_fecha,
        p_glosa, p_id_comprobante, coalesce(p_serie, ''), coalesce(p_numero, ''), p_fecha, coalesce(p_responsable, ''), v_debe, v_haber,
        'A', p_id_origen, p_id_usuario)
    returning id_asiento into v_id;
    for i in 1 .. array_length(p_lineas, 1) loop
        continue when p_lineas[i][2] = 0 and p_lineas[i][3] = 0;
        insert into det_asiento (id_asiento, item, id_plancuenta, debe_das, haber_das, tipo_das, concepto_das, id_comprobante, serie,
            numero, fechadoc_das, responsable, id_persona, doc_persona, glosa)
        values (v_id, i, p_lineas[i][1]::bigint, p_lineas[i][2], p_lineas[i][3], case when p_lineas[i][2] > 0 then 'D' else 'H' end,
            p_glosa, p_id_comprobante, coalesce(p_serie, ''), coalesce(p_numero, ''), p_fecha, coalesce(p_responsable, ''),
            coalesce(p_id_persona, ''), coalesce(p_doc_persona, ''), p_glosa);
    end loop;
    return v_id;
end $$;

create function fn_contabilizar_subdiario(p_subdiario integer, p_id_empresa integer, p_id_sucursal integer, p_anio integer,
    p_id_proceso integer, p_mes integer, p_id_usuario text)
returns table(mensaje text, contabilizados text, sin_configuracion text) language plpgsql as $$
declare
    v_aux integer; d record; v_doc record; v_imp record; v_hechos integer := 0; v_faltan integer := 0;
    v_nota boolean; v_base numeric; v_lineas numeric[][];
begin
    select auxiliar_id into v_aux from subdiario where id = p_subdiario;
    if v_aux is null then
        return query select 'Seleccione el sub diario'::text, null::text, null::text; return;
    end if;
    if not exists (select 1 from proceso_contable where id_proceso = p_id_proceso) then
        return query select 'Seleccione el periodo contable'::text, null::text, null::text; return;
    end if;
    select * into v_imp from auxiliar_impuesto
    where subdiario_id = p_subdiario and id_tipoimpuesto = 1 and id_estado = 1 and id_empresa = coalesce(p_id_empresa, 1);
    if v_aux = 1 then
        for d in select f.*, coalesce(p.documento, f.doc_cliente, '') as doc, coalesce(f.nomape_cliente, p.nombres, '') as nombre
                 from facturacion f left join persona p on p.id_persona = f.id_cliente
                 where f.id_sucursal = p_id_sucursal and f.id_estado <> 3
                   and extract(year from f.fecha_venta) = p_anio and extract(month from f.fecha_venta) = p_mes
                   and not exists (select 1 from asiento_contable a where a.origen = 'A' and a.id_estado <> 3
                                   and a.id_origen = 'V:' || f.id_facturacion || ':' || f.id_sucursal)
                 order by f.fecha_venta, f.id_facturacion loop
            select * into v_doc from auxiliar_documento
            where subdiario_id = p_subdiario and id_comprobante = d.id_comprobante and id_estado = 1 and id_empresa = coalesce(p_id_empresa, 1)
            order by id_motivo limit 1;
            if v_doc is null or (d.imp_igv <> 0 and v_imp.id_cuentahaber is null and v_imp.id_cuentadebe is null)
               or coalesce(v_doc.id_cuentadebe, v_doc.id_cuentahaber) is null then
                v_faltan := v_faltan + 1;
                continue;
            end if;
            v_nota := exists (select 1 from comprobante c where c.id_comprobante = d.id_comprobante and c.descripcion_corta = 'NCR');
            v_base := d.imp_total - d.imp_igv;
            v_lineas := array[
                array[coalesce(v_doc.id_cuentadebe, v_doc.id_cuentahaber), d.imp_total, 0],
                array[coalesce(v_imp.id_cuentahaber, v_imp.id_cuentadebe, 0), 0, d.imp_igv],
                array[coalesce(v_doc.id_cuentahaber, v_doc.id_cuentadebe), 0, v_base]];
            if v_nota then
                v_lineas := array[array[v_lineas[1][1], 0, v_lineas[1][2]], array[v_lineas[2][1], v_lineas[2][3], 0],
                                  array[v_lineas[3][1], v_lineas[3][3], 0]];
            end if;
            perform fn_asiento_automatico(p_subdiario, coalesce(p_id_empresa, 1), d.id_sucursal, p_id_proceso, p_mes, d.fecha_venta::date,
                'VENTA ' || d.serie || '-' || d.numero, d.id_comprobante, d.serie, d.numero, d.nombre, d.id_cliente, d.doc,
                'V:' || d.id_facturacion || ':' || d.id_sucursal, p_id_usuario, v_lineas);
            v_hechos := v_hechos + 1;
        end loop;
    elsif v_aux = 2 then
        for d in select c.*, coalesce(p.documento, '') as doc, coalesce(p.nombres, '') as nombre
                 from compra c left join persona p on p.id_persona = c.id_proveedor
                 where c.id_sucursal = p_id_sucursal and c.id_estado <> 3 and c.anio = p_anio and c.id_mes = p_mes
                   and not exists (select 1 from asiento_contable a where a.origen = 'A' and a.id_estado <> 3
                                   and a.id_origen = 'C:' || c.id__compra)
                 order by c.fec_compra, c.id__compra loop
            select * into v_doc from auxiliar_documento
            where subdiario_id = p_subdiario and id_comprobante = d.id_comprobante and id_estado = 1 and id_empresa = coalesce(p_id_empresa, 1)
            order by id_motivo limit 1;
            if v_doc is null or (d.imp_igv <> 0 and v_imp.id_cuentahaber is null and v_imp.id_cuentadebe is null)
               or coalesce(v_doc.id_cuentadebe, v_doc.id_cuentahaber) is null then
                v_faltan := v_faltan + 1;
                continue;
            end if;
            v_nota := exists (select 1 from comprobante x where x.id_comprobante = d.id_comprobante and x.descripcion_corta = 'NCR');
            v_base := d.imp_total - d.imp_igv;
            v_lineas := array[
                array[coalesce(v_doc.id_cuentadebe, v_doc.id_cuentahaber), v_base, 0],
                array[coalesce(v_imp.id_cuentadebe, v_imp.id_cuentahaber, 0), d.imp_igv, 0],
                array[coalesce(v_doc.id_cuentahaber, v_doc.id_cuentadebe), 0, d.imp_total]];
            if v_nota then
                v_lineas := array[array[v_lineas[1][1], 0, v_lineas[1][2]], array[v_lineas[2][1], 0, v_lineas[2][2]],
                                  array[v_lineas[3][1], v_lineas[3][3], 0]];
            end if;
            perform fn_asiento_automatico(p_subdiario, coalesce(p_id_empresa, 1), d.id_sucursal, p_id_proceso, p_mes, d.fec_compra::date,
                'COMPRA ' || d.serie || '-' || d.nro_doc_compra, d.id_comprobante, d.serie, d.nro_doc_compra, d.nombre, d.id_proveedor, d.doc,
                'C:' || d.id__compra, p_id_usuario, v_lineas);
            v_hechos := v_hechos + 1;
        end loop;
    end if;
    return query select 'Ok'::text, ('Documentos contabilizados: ' || v_hechos)::text, ('Documentos sin configuración contable: ' || v_faltan)::text;
end $$;

-- Removes the entries posted from the documents of an auxiliary in a period (entries made by hand stay).
create function fn_resetear_contabilizacion(p_id_auxiliar integer, p_id_empresa integer, p_anio integer)
returns table(mensaje text, eliminados integer) language plpgsql as $$
declare n integer;
begin
    delete from asiento_contable a using subdiario s
    where s.id = a.subdiario_id and s.auxiliar_id = p_id_auxiliar and a.origen = 'A' and a.id_proceso = p_anio
      and a.id_empresa = coalesce(p_id_empresa, 1);
    get diagnostics n = row_count;
    return query select 'Ok'::text, n;
end $$;

-- ---------------------------------------------------------------------------------------------
-- Lists of the configuration screens (columns in the order their grids read them).
-- ---------------------------------------------------------------------------------------------
-- The concepts' (rubros') accounts of a sub-journal; op 1 filters by account, 2 by concept.
create function fn_list_configuracioncuentas(p_op integer, p_id_empresa integer, p_subdiario integer, p_filtro text)
returns table(id_configuracion integer, id_concepto varchar, subdiario_id integer, rubro varchar, cta_debe varchar, cta_haber varchar,
    id_cuentadebe bigint, nom_debe varchar, nom_haber varchar, id_cuentahaber bigint, id_estado integer) language sql stable as $$
    select c.id_configuracion, c.id_concepto, c.subdiario_id, coalesce(k.descripcion_larga, c.id_concepto)::varchar,
           coalesce(d.nro_cuenta, ''), coalesce(h.nro_cuenta, ''), coalesce(c.id_cuentadebe, 0), coalesce(d.descripcion, ''),
           coalesce(h.descripcion, ''), coalesce(c.id_cuentahaber, 0), c.id_estado
    from configuracion_cuenta c left join concepto k on k.id_concepto = c.id_concepto
    left join plan_cuenta d on d.id_plancuenta = c.id_cuentadebe left join plan_cuenta h on h.id_plancuenta = c.id_cuentahaber
    where c.id_empresa = coalesce(p_id_empresa, 1) and c.subdiario_id = p_subdiario
      and (coalesce(p_filtro, '') = '' or (p_op = 1 and (coalesce(d.nro_cuenta, '') || ' ' || coalesce(h.nro_cuenta, '')) ilike '%' || p_filtro || '%')
           or (p_op <> 1 and coalesce(k.descripcion_larga, c.id_concepto) ilike '%' || p_filtro || '%'))
    order by 4;
$$;

-- The tax accounts of an auxiliary's sub-journals.
create function fn_list_auxiliarimpuesto(p_id_empresa integer, p_id_auxiliar integer)
returns table(id_configuracion integer, auxiliar varchar, subdiario varchar, tipo_impuesto varchar, cta_debe varchar, cta_haber varchar,
    nom_debe varchar, nom_haber varchar) language sql stable as $$
    select i.id_configuracion, a.descripcion, s.name, coalesce(t.descripcion, i.id_tipoimpuesto::text)::varchar,
           coalesce(d.nro_cuenta, ''), coalesce(h.nro_cuenta, ''), coalesce(d.descripcion, ''), coalesce(h.descripcion, '')
    from auxiliar_impuesto i join subdiario s on s.id = i.subdiario_id join auxiliar a on a.id_auxiliar = s.auxiliar_id
    left join tipo_impuesto t on t.id_tipoimpuesto = i.id_tipoimpuesto
    left join plan_cuenta d on d.id_plancuenta = i.id_cuentadebe left join plan_cuenta h on h.id_plancuenta = i.id_cuentahaber
    where i.id_empresa = coalesce(p_id_empresa, 1) and s.auxiliar_id = p_id_auxiliar
    order by s.name, 4;
$$;

-- The vouchers' accounts of a sub-journal.
create function fn_list_documentosauxiliar(p_subdiario integer, p_id_empresa integer)
returns table(id integer, comprobante varchar, subdiario varchar, cta_debe varchar, cta_haber varchar, nom_debe varchar, nom_haber varchar,
    motivo varchar, id_estado integer, op integer, id_comprobante integer, id_cuentadebe bigint, id_cuentahaber bigint, id_motivo varchar)
language sql stable as $$
    select x.id_auxiliardocumento, coalesce(c.descripcion, x.id_comprobante::text)::varchar, s.name, coalesce(d.nro_cuenta, ''),
           coalesce(h.nro_cuenta, ''), coalesce(d.descripcion, ''), coalesce(h.descripcion, ''), coalesce(m.descripcion, '')::varchar,
           x.id_estado, 2, x.id_comprobante, coalesce(x.id_cuentadebe, 0), coalesce(x.id_cuentahaber, 0), x.id_motivo
    from auxiliar_documento x join subdiario s on s.id = x.subdiario_id left join comprobante c on c.id_comprobante = x.id_comprobante
    left join motivo_nota_credito m on m.id_motivonotacredito = x.id_motivo
    left join plan_cuenta d on d.id_plancuenta = x.id_cuentadebe left join plan_cuenta h on h.id_plancuenta = x.id_cuentahaber
    where x.subdiario_id = p_subdiario and x.id_empresa = coalesce(p_id_empresa, 1)
    order by 2;
$$;

-- ---------------------------------------------------------------------------------------------
-- The entries and their lines, as the enquiries and reports read them.
-- ---------------------------------------------------------------------------------------------
create view v_asiento_linea as
select a.id_asiento, a.id_empresa, a.id_sucursal, a.id_proceso, a.mes_asi, a.subdiario_id, s.name as subdiario, s.codigo_libro,
       s.auxiliar_id, x.descripcion as auxiliar, x.abreviatura, a.nro_asiento, a.fecha_asi, a.glosa_asi, a.nro_operacion,
       a.id_comprobante, a.serie, a.numero, a.fechadoc, a.id_estado, d.id_detalleasiento, d.item, d.id_plancuenta, p.nro_cuenta,
       p.descripcion as nombre_cuenta, d.debe_das, d.haber_das, d.concepto_das, d.responsable, d.centro_costos, d.doc_persona
from asiento_contable a join subdiario s on s.id = a.subdiario_id join auxiliar x on x.id_auxiliar = s.auxiliar_id
join det_asiento d on d.id_asiento = a.id_asiento join plan_cuenta p on p.id_plancuenta = d.id_plancuenta;

-- The entries of a period and auxiliary that match a voucher, series and number (to annul one).
create function fn_list_asientocontable(p_id_proceso integer, p_id_auxiliar integer, p_id_comprobante integer, p_serie text, p_numero text)
returns table(id_asiento bigint, tipo varchar, serie varchar, numero varchar, fecha_doc text, fecha_registro text, doc_persona varchar,
    responsable varchar, debe numeric, haber numeric, id_estado integer) language sql stable as $$
    select a.id_asiento, coalesce(c.descripcion_corta, '')::varchar, a.serie, a.numero, coalesce(to_char(a.fechadoc, 'DD/MM/YYYY'), ''),
           to_char(a.fecha_reg, 'DD/MM/YYYY'),
           coalesce((select d.doc_persona from det_asiento d where d.id_asiento = a.id_asiento and d.doc_persona <> '' limit 1), '')::varchar,
           a.responsable, a.debe_asi, a.haber_asi, a.id_estado
    from asiento_contable a join subdiario s on s.id = a.subdiario_id left join comprobante c on c.id_comprobante = a.id_comprobante
    where a.id_proceso = p_id_proceso and s.auxiliar_id = p_id_auxiliar and a.id_comprobante = p_id_comprobante
      and (trim(coalesce(p_serie, '')) = '' or a.serie = trim(p_serie))
      and (trim(coalesce(p_numero, '')) = '' or a.numero = trim(p_numero))
    order by a.fecha_asi, a.id_asiento;
$$;

-- The entries of an auxiliary (0: all) in a period.
create view v_consultar_asientos as
select a.id_asiento, x.descripcion as auxiliar, a.id_proceso::text as proceso, m.descripcion as mes, a.nro_asiento,
       to_char(a.fecha_asi, 'DD/MM/YYYY') as fecha_asi, a.glosa_asi, a.debe_asi, a.haber_asi, coalesce(u.usuario, '') as usuario_reg,
       to_char(a.fecha_reg, 'DD/MM/YYYY HH24:MI') as fecha_reg, coalesce(to_char(a.fecha_anul, 'DD/MM/YYYY HH24:MI'), '') as fecha_anul,
       coalesce(ua.usuario, '') as usuario_anul, a.id_estado, s.name as subdiario, s.auxiliar_id as id_auxiliar, a.id_proceso, a.mes_asi,
       a.id_empresa
from asiento_contable a join subdiario s on s.id = a.subdiario_id join auxiliar x on x.id_auxiliar = s.auxiliar_id
left join mes m on m.id_mes = a.mes_asi left join usuario u on u.id_usuario = a.id_usuario
left join usuario ua on ua.id_usuario = a.id_usuario_anul;

create view v_consultar_asientos_detallado as
select a.nro_asiento, a.id_proceso::text as anio, coalesce(m.descripcion, 'APERTURA') as mes, to_char(a.fecha_asi, 'DD/MM/YYYY') as fecha,
       x.descripcion as auxiliar, s.name as subdiario, p.nro_cuenta, p.descripcion as denominacion, d.debe_das, d.haber_das, a.glosa_asi,
       a.nro_operacion, case when a.serie || a.numero = '' then '' else a.serie || '-' || a.numero end as documento,
       coalesce(to_char(coalesce(d.fechadoc_das, a.fechadoc), 'DD/MM/YYYY'), '') as fec_documento, d.concepto_das, d.responsable,
       s.auxiliar_id as id_auxiliar, a.id_proceso, a.id_asiento, d.item, a.id_estado, a.id_empresa
from asiento_contable a join subdiario s on s.id = a.subdiario_id join auxiliar x on x.id_auxiliar = s.auxiliar_id
join det_asiento d on d.id_asiento = a.id_asiento join plan_cuenta p on p.id_plancuenta = d.id_plancuenta
left join mes m on m.id_mes = a.mes_asi;

-- Analysis of an account (and its sub-accounts): op 1 by months of the period, 2 by dates.
create function fn_analisis_cuenta(p_op integer, p_id_proceso integer, p_id_empresa integer, p_mes_ini integer, p_mes_fin integer,
    p_id_plancuenta bigint, p_desde text, p_hasta text)
returns table(id bigint, cuenta varchar, nombre_cuenta varchar, auxiliar varchar, mes varchar, nro_asiento varchar, centro_costos varchar,
    responsable varchar, glosa varchar, concepto varchar, documento text, fecha text, debe numeric, haber numeric) language sql stable as $$
    select l.id_detalleasiento, l.nro_cuenta, l.nombre_cuenta, l.auxiliar, coalesce(m.descripcion, 'APERTURA')::varchar, l.nro_asiento,
           l.centro_costos, l.responsable, l.glosa_asi, l.concepto_das,
           case when l.serie || l.numero = '' then '' else l.serie || '-' || l.numero end, to_char(l.fecha_asi, 'DD/MM/YYYY'),
           l.debe_das, l.haber_das
    from v_asiento_linea l left join mes m on m.id_mes = l.mes_asi
    where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, 1)
      and l.nro_cuenta like (select nro_cuenta from plan_cuenta where id_plancuenta = p_id_plancuenta) || '%'
      and ((p_op = 1 and l.id_proceso = p_id_proceso and l.mes_asi between p_mes_ini and p_mes_fin)
        or (p_op <> 1 and l.fecha_asi between fn_fecha_texto(p_desde) and fn_fecha_texto(p_hasta)))
    order by l.fecha_asi, l.id_asiento, l.item;
$$;

-- The account of a line at a level: 2 or 3 digits, or the account itself (analytic, level 1).
create function fn_cuenta_nivel(p_nro text, p_nivel integer) returns text language sql immutable as $$
    select case when p_nivel in (2, 3) then left(p_nro, p_nivel) else p_nro end;
$$;

-- Trial balance of a period's months: sums, balances, and the balances split into inventory
-- (classes 1 to 5) and results (classes 6 to 9). 'CA' counts the opening entries (month 0).
create function fn_balance_comprobacion(p_tipo text, p_id_proceso integer, p_nivel integer, p_id_empresa integer,
    p_mes_ini integer, p_mes_fin integer)
returns table(cuenta text, id_plancuenta bigint, nombre_cuenta varchar, debe numeric, haber numeric, deudor numeric, acreedor numeric,
    activo numeric, pasivo numeric, perdida numeric, ganancia numeric) language sql stable as $$
    with s as (
        select fn_cuenta_nivel(l.nro_cuenta, p_nivel) as cuenta, sum(l.debe_das) as debe, sum(l.haber_das) as haber
        from v_asiento_linea l
        where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, 1) and l.id_proceso = p_id_proceso
          and (l.mes_asi between p_mes_ini and p_mes_fin or (p_tipo = 'CA' and l.mes_asi = 0))
        group by 1)
    select s.cuenta, p.id_plancuenta, coalesce(p.descripcion, ''), s.debe, s.haber,
           greatest(s.debe - s.haber, 0), greatest(s.haber - s.debe, 0),
           case when left(s.cuenta, 1) between '1' and '5' then greatest(s.debe - s.haber, 0) else 0 end,
           case when left(s.cuenta, 1) between '1' and '5' then greatest(s.haber - s.debe, 0) else 0 end,
           case when left(s.cuenta, 1) not between '1' and '5' then greatest(s.debe - s.haber, 0) else 0 end,
           case when left(s.cuenta, 1) not between '1' and '5' then greatest(s.haber - s.debe, 0) else 0 end
    from s left join plan_cuenta p on p.nro_cuenta = s.cuenta and p.id_empresa = coalesce(p_id_empresa, 1)
    order by s.cuenta;
$$;

-- Balance sheet section (by two-digit account): 1 current assets (10-29), 2 non-current assets
-- (30-39), 3 current liabilities (40-47), 4 non-current liabilities (48-49), 5 equity (50-59).
-- Column 6 is the balance on the section's side (assets debit, the rest credit); 7 is zero.
create function fn_balance_general(p_id_proceso integer, p_nivel integer, p_id_empresa integer, p_mes_ini integer, p_mes_fin integer)
returns table(cuenta text, concepto varchar, id_plancuenta bigint, debe numeric, haber numeric, nivel integer, saldo numeric, ajuste numeric)
language sql stable as $$
    with s as (
        select left(l.nro_cuenta, 2) as cuenta, sum(l.debe_das) as debe, sum(l.haber_das) as haber
        from v_asiento_linea l
        where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, 1) and l.id_proceso = p_id_proceso
          and (l.mes_asi between p_mes_ini and p_mes_fin or l.mes_asi = 0)
        group by 1)
    select s.cuenta, coalesce(p.descripcion, ''), p.id_plancuenta, s.debe, s.haber, p_nivel,
           case when p_nivel in (1, 2) then s.debe - s.haber else s.haber - s.debe end, 0::numeric
    from s left join plan_cuenta p on p.nro_cuenta = s.cuenta and p.id_empresa = coalesce(p_id_empresa, 1)
    where case p_nivel when 1 then s.cuenta between '10' and '29' when 2 then s.cuenta between '30' and '39'
                       when 3 then s.cuenta between '40' and '47' when 4 then s.cuenta between '48' and '49'
                       else s.cuenta between '50' and '59' end
    order by s.cuenta;
$$;

-- Journal: the lines of the entries of a period's months (op 1: one auxiliary, 2: all), grouped
-- per entry at the level's account.
create function fn_libro_diario(p_op integer, p_nivel integer, p_id_empresa integer, p_id_proceso integer, p_id_auxiliar integer,
    p_mes_ini integer, p_mes_fin integer)
returns table(mes varchar, id_asiento bigint, id_auxiliar integer, num_asiento integer, subdiario varchar, auxiliar varchar, cuenta text,
    nombre_cuenta varchar, glosa varchar, debe numeric, haber numeric, documento text, fecha text, codigo_libro varchar, nro_operacion varchar)
language sql stable as $$
    select coalesce(m.descripcion, 'APERTURA')::varchar, l.id_asiento, l.auxiliar_id, l.id_asiento::integer, l.subdiario, l.auxiliar,
           fn_cuenta_nivel(l.nro_cuenta, p_nivel), coalesce(p.descripcion, min(l.nombre_cuenta)), l.glosa_asi, sum(l.debe_das), sum(l.haber_das),
           case when l.serie || l.numero = '' then '' else l.serie || '-' || l.numero end, to_char(l.fecha_asi, 'DD/MM/YYYY'),
           l.codigo_libro, l.nro_asiento
    from v_asiento_linea l left join mes m on m.id_mes = l.mes_asi
    left join plan_cuenta p on p.nro_cuenta = fn_cuenta_nivel(l.nro_cuenta, p_nivel) and p.id_empresa = l.id_empresa
    where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, 1) and l.id_proceso = p_id_proceso
      and l.mes_asi between p_mes_ini and p_mes_fin and (p_op = 2 or l.auxiliar_id = p_id_auxiliar)
    group by m.descripcion, l.id_asiento, l.auxiliar_id, l.subdiario, l.auxiliar, 7, p.descripcion, l.glosa_asi, l.serie, l.numero,
             l.fecha_asi, l.codigo_libro, l.nro_asiento
    order by l.fecha_asi, l.id_asiento, sum(l.haber_das), 7;
$$;

-- Ledger of a month: per account (at the level), a row of the balance before the month (month
-- 0) and a row per auxiliary of the month's movements; 6 is the balance (debit minus credit).
create function fn_libro_mayor(p_nivel integer, p_id_empresa integer, p_id_proceso integer, p_id_auxiliar integer, p_mes integer)
returns table(cuenta text, id_plancuenta bigint, nombre_cuenta varchar, cargos numeric, abonos numeric, id_auxiliar integer, saldo numeric,
    auxiliar varchar, mes integer) language sql stable as $$
    with l as (
        select fn_cuenta_nivel(v.nro_cuenta, p_nivel) as cuenta, case when v.mes_asi < p_mes then 0 else v.mes_asi end as mes,
               case when v.mes_asi < p_mes then 0 else v.auxiliar_id end as id_auxiliar,
               case when v.mes_asi < p_mes then 'Saldo Anterior' else v.auxiliar end as auxiliar, v.debe_das, v.haber_das, v.id_empresa
        from v_asiento_linea v
        where v.id_estado <> 3 and v.id_empresa = coalesce(p_id_empresa, 1) and v.id_proceso = p_id_proceso and v.mes_asi <= p_mes)
    select l.cuenta, p.id_plancuenta, coalesce(p.descripcion, ''), sum(l.debe_das), sum(l.haber_das), l.id_auxiliar,
           sum(l.debe_das) - sum(l.haber_das), l.auxiliar::varchar, l.mes
    from l left join plan_cuenta p on p.nro_cuenta = l.cuenta and p.id_empresa = l.id_empresa
    group by l.cuenta, p.id_plancuenta, p.descripcion, l.id_auxiliar, l.auxiliar, l.mes
    order by l.cuenta, l.mes, l.auxiliar;
$$;

-- General diary: every line with its date parts, each entry's lines in their order.
create view v__diario__general as
select l.id_proceso as anio, l.mes_asi as mes, extract(day from l.fecha_asi)::integer as dia, l.abreviatura as aux,
       case when l.serie || l.numero = '' then l.nro_asiento else l.serie || '-' || l.numero end as documento, l.nro_cuenta as cuenta,
       l.nombre_cuenta as denominacion, l.debe_das as debe, l.haber_das as haber,
       coalesce(to_char(l.fechadoc, 'DD/MM/YYYY'), to_char(l.fecha_asi, 'DD/MM/YYYY')) as fec_documento, l.id_estado, l.id_proceso,
       l.id_empresa, l.id_asiento, l.item
from v_asiento_linea l
order by l.fecha_asi, l.id_asiento, l.item;

-- Electronic books (PLE): one text line per row.
create function fn_ple_librodiario(p_id_empresa integer, p_id_proceso integer, p_mes integer) returns table(linea text) language sql stable as $$
    select concat_ws('|', l.id_proceso || lpad(l.mes_asi::text, 2, '0') || '00', l.nro_asiento, 'M' || lpad(l.item::text, 4, '0'),
           l.nro_cuenta, '', '', 'PEN', '', '', l.codigo_libro, l.serie, l.numero, to_char(l.fecha_asi, 'DD/MM/YYYY'),
           to_char(coalesce(l.fechadoc, l.fecha_asi), 'DD/MM/YYYY'), to_char(l.fecha_asi, 'DD/MM/YYYY'), l.glosa_asi, '',
           to_char(l.debe_das, 'FM9999999990.00'), to_char(l.haber_das, 'FM9999999990.00'), '', '1', '')
    from v_asiento_linea l
    where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, 1) and l.id_proceso = p_id_proceso and l.mes_asi = p_mes
    order by l.fecha_asi, l.id_asiento, l.item;
$$;

create function fn_ple_libromayor(p_id_empresa integer, p_id_proceso integer, p_mes integer) returns table(linea text) language sql stable as $$
    select concat_ws('|', l.id_proceso || lpad(l.mes_asi::text, 2, '0') || '00', l.nro_asiento, 'M' || lpad(l.item::text, 4, '0'),
           l.nro_cuenta, '', '', 'PEN', '', '', l.codigo_libro, l.serie, l.numero, to_char(l.fecha_asi, 'DD/MM/YYYY'),
           to_char(coalesce(l.fechadoc, l.fecha_asi), 'DD/MM/YYYY'), to_char(l.fecha_asi, 'DD/MM/YYYY'), l.glosa_asi, '',
           to_char(l.debe_das, 'FM9999999990.00'), to_char(l.haber_das, 'FM9999999990.00'), '', '1', '')
    from v_asiento_linea l
    where l.id_estado <> 3 and l.id_empresa = coalesce(p_id_empresa, 1) and l.id_proceso = p_id_proceso and l.mes_asi = p_mes
    order by l.nro_cuenta, l.fecha_asi, l.id_asiento;
$$;

create function fn_ple_plancontable(p_id_empresa integer, p_id_proceso integer, p_mes integer) returns table(linea text) language sql stable as $$
    select concat_ws('|', p_id_proceso || lpad(p_mes::text, 2, '0') || '01', p.nro_cuenta, p.descripcion, '01', '', '', '', '1', '')
    from plan_cuenta p where p.id_empresa = coalesce(p_id_empresa, 1) and p.id_estado = 1
    order by p.nro_cuenta;
$$;

-- ---------------------------------------------------------------------------------------------
-- Sales and purchase books. op 1: the documents between two dates; op 2: those of a month.
-- ---------------------------------------------------------------------------------------------
create view v_registro_ventas as
select f.fecha_venta::date as _fecha, coalesce(c.descripcion_corta, '')::varchar as _tipo_doc, f.serie as _serie, f.numero as _numero,
       coalesce(nullif(f.doc_cliente, ''), p.documento, '')::varchar as _codigo, coalesce(nullif(f.nomape_cliente, ''), p.nombres, '')::varchar as _cliente,
       (f.imp_total - f.imp_igv - f.imp_percepcion)::numeric(14,2) as _valor_venta, f.imp_igv as _igv, f.imp_total as _imp_neto,
       coalesce(c.codigo_sunat, '')::varchar as _codigo_cov, f.id_estado as _id_estado, f.id_facturacion as _id_movtabla,
       s.id_empresa as _id_empresa, f.id_sucursal as _id_sucursal, coalesce(p.tipo_documento, '')::varchar as _tipo_doccliente,
       coalesce(c.codigo_sunat, '')::varchar as _tipo_docsunat,
       case when f.imp_igv <> 0 then f.imp_total - f.imp_igv - f.imp_percepcion else 0 end::numeric(14,2) as _va_afecto,
       case when f.imp_igv = 0 then f.imp_total - f.imp_percepcion else 0 end::numeric(14,2) as _va_exonerado,
       f.imp_percepcion as _imp_percepcion, ''::text as _fecha_ref, ''::text as _serie_ref, ''::text as _numero_ref
from facturacion f join sucursal s on s.id_sucursal = f.id_sucursal left join comprobante c on c.id_comprobante = f.id_comprobante
left join persona p on p.id_persona = f.id_cliente
where f.id_comprobante in (select id_comprobante from comprobante where descripcion_corta in ('FAC', 'BVT', 'TCK', 'NCR', 'NDB'));

create function fn_libro_ventas(p_op integer, p_anio integer, p_mes integer, p_desde text, p_hasta text, p_id_empresa integer)
returns setof v_registro_ventas language sql stable as $$
    select * from v_registro_ventas
    where _id_empresa = coalesce(p_id_empresa, 1)
      and ((p_op = 2 and extract(year from _fecha) = p_anio and extract(month from _fecha) = p_mes)
        or (p_op <> 2 and _fecha between fn_fecha_texto(p_desde) and fn_fecha_texto(p_hasta)))
    order by _fecha, _tipo_doc, _serie, _numero;
$$;

create view v_registro_compras as
select c.fec_compra::date as _fecha, coalesce(k.descripcion_corta, '')::varchar as _tipo_doc, c.serie::varchar as _serie,
       c.nro_doc_compra::varchar as _numero, coalesce(p.documento, '')::varchar as _codigo, coalesce(p.nombres, '')::varchar as _proveedor,
       (c.imp_total - c.imp_igv)::numeric(14,2) as _valor, c.imp_igv::numeric(14,2) as _igv, c.imp_total::numeric(14,2) as _total,
       coalesce(k.codigo_sunat, '')::varchar as _codigo_cov, c.id_estado as _id_estado, c.id__compra as _id_movtabla,
       c.id_empresa as _id_empresa, c.id_sucursal as _id_sucursal, coalesce(p.tipo_documento, '')::varchar as _tipo_docproveedor,
       coalesce(k.codigo_sunat, '')::varchar as _tipo_docsunat, c.imp_afecto::numeric(14,2) as _va_afecto,
       c.imp_exonerado::numeric(14,2) as _va_exonerado, (c.imp_total * c.tasa_percepcion / 100)::numeric(14,2) as _imp_percepcion,
       ''::text as _fecha_ref, ''::text as _serie_ref, ''::text as _numero_ref, to_char(c.fec_compra, 'DD/MM/YYYY') as _fecha_emision,
       c.anio as _anio, c.id_mes as _id_mes, c.fec_ingsistema::date as _fecha_registro
from compra c left join comprobante k on k.id_comprobante = c.id_comprobante left join persona p on p.id_persona = c.id_proveedor;

create function fn_libro_compras(p_op integer, p_anio integer, p_mes integer, p_desde text, p_hasta text, p_id_empresa integer)
returns setof v_registro_compras language sql stable as $$
    select * from v_registro_compras
    where _id_empresa = coalesce(p_id_empresa, 1)
      and ((p_op = 2 and _anio = p_anio and _id_mes = p_mes)
        or (p_op <> 2 and _fecha_registro between fn_fecha_texto(p_desde) and fn_fecha_texto(p_hasta)))
    order by _fecha, _tipo_doc, _serie, _numero;
$$;

-- The electronic books of sales (14.1) and purchases (8.1 and the simplified 8.3): one text line
-- per document, with its company, period and date to filter by.
create view v__registrocontableventas__ple as
select concat_ws('|', to_char(v._fecha, 'YYYYMM') || '00', v._id_movtabla, 'M' || lpad(row_number() over (partition by to_char(v._fecha, 'YYYYMM')
           order by v._fecha, v._serie, v._numero)::text, 4, '0'), to_char(v._fecha, 'DD/MM/YYYY'), '', v._tipo_docsunat, v._serie,
           v._numero, '', v._tipo_doccliente, v._codigo, v._cliente, '0.00', to_char(v._va_afecto, 'FM9999999990.00'), '0.00',
           to_char(v._igv, 'FM9999999990.00'), '0.00', to_char(v._va_exonerado, 'FM9999999990.00'), '0.00', '0.00', '0.00', '0.00',
           '0.00', to_char(v._imp_neto, 'FM9999999990.00'), 'PEN', '1.000', v._fecha_ref, '', v._serie_ref, v._numero_ref, '', '', '',
           case when v._id_estado = 3 then '2' else '1' end, '') as linea,
       v._id_empresa as id_empresa, extract(year from v._fecha)::integer as anio, extract(month from v._fecha)::integer as mes, v._fecha as fecha
from v_registro_ventas v;

create view v__registrocontablecompras__ple as
select concat_ws('|', v._anio || lpad(v._id_mes::text, 2, '0') || '00', v._id_movtabla, 'M' || lpad(row_number() over (partition by v._anio, v._id_mes
           order by v._fecha, v._serie, v._numero)::text, 4, '0'), to_char(v._fecha, 'DD/MM/YYYY'), '', v._tipo_docsunat, v._serie, '',
           v._numero, '', v._tipo_docproveedor, v._codigo, v._proveedor, to_char(v._va_afecto, 'FM9999999990.00'),
           to_char(v._igv, 'FM9999999990.00'), '0.00', '0.00', '0.00', '0.00', to_char(v._va_exonerado, 'FM9999999990.00'), '0.00', '0.00',
           '0.00', to_char(v._total, 'FM9999999990.00'), 'PEN', '1.000', v._fecha_ref, '', v._serie_ref, '', v._numero_ref, '', '', '', '',
           '', '', '', '', '', '', '', '1', '') as linea,
       v._id_empresa as id_empresa, v._anio as anio, v._id_mes as mes, v._fecha_registro as fecha
from v_registro_compras v where v._id_estado <> 3;

create view v__registrocontablecompras__simplificado__ple as
select concat_ws('|', v._anio || lpad(v._id_mes::text, 2, '0') || '00', v._id_movtabla, 'M' || lpad(row_number() over (partition by v._anio, v._id_mes
           order by v._fecha, v._serie, v._numero)::text, 4, '0'), to_char(v._fecha, 'DD/MM/YYYY'), '', v._tipo_docsunat, v._serie,
           v._numero, '', v._tipo_docproveedor, v._codigo, v._proveedor, to_char(v._va_afecto, 'FM9999999990.00'),
           to_char(v._igv, 'FM9999999990.00'), '0.00', '0.00', to_char(v._total, 'FM9999999990.00'), 'PEN', '1.000', v._fecha_ref, '',
           v._serie_ref, v._numero_ref, '', '', '', '1', '') as linea,
       v._id_empresa as id_empresa, v._anio as anio, v._id_mes as mes, v._fecha_registro as fecha
from v_registro_compras v where v._id_estado <> 3;

-- ---------------------------------------------------------------------------------------------
-- Seed rows: the accounts of two concepts in the sales and purchase sub-journals, and the opening
-- entry of the current year.
-- ---------------------------------------------------------------------------------------------
insert into configuracion_cuenta (subdiario_id, id_concepto, id_cuentadebe, id_cuentahaber)
select 1, '1', fn_id_cuenta('1011'), fn_id_cuenta('70111') where exists (select 1 from concepto where id_concepto = '1')
union all select 2, '3', fn_id_cuenta('4212'), fn_id_cuenta('1041') where exists (select 1 from concepto where id_concepto = '3');

with a as (
    insert into asiento_contable (id_sucursal, id_proceso, mes_asi, subdiario_id, nro_asiento, fecha_asi, glosa_asi, debe_asi, haber_asi)
    select 1, extract(year from current_date)::integer, 0, 6, fn_nro_asiento(extract(year from current_date)::integer, 0, 6),
           date_trunc('year', current_date)::date, 'ASIENTO DE APERTURA', 5000, 5000
    returning id_asiento, fecha_asi, glosa_asi)
insert into det_asiento (id_asiento, item, id_plancuenta, debe_das, haber_das, tipo_das, concepto_das, fechadoc_das, glosa)
select a.id_asiento, l.item, fn_id_cuenta(l.cuenta), l.debe, l.haber, l.tipo, a.glosa_asi, a.fecha_asi, a.glosa_asi
from a, (values (1, '1041', 5000, 0, 'D'), (2, '5011', 0, 5000, 'H')) l(item, cuenta, debe, haber, tipo);

-- ---------------------------------------------------------------------------------------------
-- Menu: the accounting screens under group 8 (Contabilidad).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1401, 8, 'vista.gui.Contabilidad.configuracion.frmConfiguracionCuentas', 1, 'Configuración de Cuentas', 'text_page'),
 (1402, 8, 'vista.gui.Contabilidad.configuracion.frmNewDocumentosX__Auxiliar', 2, 'Documentos por Auxiliar', 'text_page'),
 (1403, 8, 'vista.gui.Contabilidad.configuracion.frmNewDefinicionInterface', 3, 'Interfaces Contables', 'text_page'),
 (1404, 8, 'vista.gui.Contabilidad.configuracion.frmContabilizarAuxiliares', 4, 'Contabilizar Auxiliares', 'text_page'),
 (1405, 8, 'vista.gui.Contabilidad.Operaciones.frmNewAsiento', 5, 'Asiento Contable', 'text_page'),
 (1406, 8, 'vista.gui.Contabilidad.Operaciones.frmAnularAsientoContable', 6, 'Anular Asiento Contable', 'text_page'),
 (1407, 8, 'vista.gui.Contabilidad.LibrosAuxiliares.frmLibroCompras', 7, 'Libro de Compras', 'text_page'),
 (1408, 8, 'vista.gui.Contabilidad.LibrosAuxiliares.frmLibroVentas', 8, 'Libro de Ventas', 'text_page'),
 (1409, 8, 'vista.gui.Contabilidad.Reportes.frmAnalsisPorCuentaContable', 9, 'Análisis por Cuenta', 'text_page'),
 (1410, 8, 'vista.gui.Contabilidad.Reportes.frmBalanceComprobacion', 10, 'Balance de Comprobación', 'text_page'),
 (1411, 8, 'vista.gui.Contabilidad.Reportes.frmBalanceGeneral', 11, 'Balance General', 'text_page'),
 (1412, 8, 'vista.gui.Contabilidad.Reportes.frmConsultarAsientosContables', 12, 'Consultar Asientos', 'text_page'),
 (1413, 8, 'vista.gui.Contabilidad.Reportes.frmLibroDiario', 13, 'Libro Diario', 'text_page'),
 (1414, 8, 'vista.gui.Contabilidad.Reportes.frmLibroMayor', 14, 'Libro Mayor', 'text_page'),
 (1415, 8, 'Reportes.Contabilidad.frmDiarioGeneral', 15, 'Diario General', 'text_page');
select fn_permiso_admin();
