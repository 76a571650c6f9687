-- Cash and banks: cash movements (other income and expenses, sales collections, cheques), their
-- payment lines, bank operations (deposits, transfers, withdrawals), budgets, expense documents and
-- fee receipts, the settlement of each collaborator's shift and the cash count, with their views,
-- functions and menu rows.

-- Look-ups of the names of other modules' records (currencies, payment forms, cards, concepts, bank
-- accounts, cost centres). They are functions so that this file loads whatever those tables hold;
-- an absent record or table gives null.
create or replace function fn_lk(p_sql text, p_id text) returns text language plpgsql stable as $$
declare r text;
begin
    if p_id is null then return null; end if;
    execute p_sql into r using p_id;
    return r;
exception when others then
    return null;
end $$;

create or replace function fn_moneda_simbolo(p_id integer) returns text language sql stable as $$
    select coalesce(fn_lk('select simbolo::text from moneda where id_moneda::text = $1', p_id::text),
                    case p_id when 1 then 'S/' when 2 then 'US$' end) $$;
create or replace function fn_moneda_iso(p_id integer) returns text language sql stable as $$
    select coalesce(nullif(fn_lk('select codigo_sunat::text from moneda where id_moneda::text = $1', p_id::text), ''),
                    case p_id when 2 then 'USD' else 'PEN' end) $$;
create or replace function fn_fpago_desc(p_id text) returns text language sql stable as $$
    select coalesce(fn_lk('select descripcion::text from forma_pago where id_formapago::text = $1', p_id),
                    case p_id when '01' then 'EFECTIVO' when '02' then 'TARJETA' end, p_id) $$;
-- The kind of a payment form as the settlement screens group it: '01' cash, '02' card, '03' bank
-- deposit or transfer, '04' cheque, '05' anything else.
create or replace function fn_fpago_tipo(p_id text) returns text language sql stable as $$
    select case when p_id = '01' or d ilike 'EFECTIVO%' then '01' when d ilike 'TARJETA%' then '02'
                when d ilike 'DEPOSITO%' or d ilike 'TRANSFER%' then '03' when d ilike 'CHEQUE%' then '04' else '05' end
    from (select fn_fpago_desc(p_id) as d) x $$;
create or replace function fn_tarjeta_desc(p_id text) returns text language sql stable as $$
    select fn_lk('select denominacion::text from tarjeta where id_tarjeta::text = $1', p_id) $$;
create or replace function fn_concepto_desc(p_id text) returns text language sql stable as $$
    select fn_lk('select descripcion_larga::text from concepto where trim(id_concepto::text) = trim($1)', p_id) $$;
create or replace function fn_cuenta_nro(p_id integer) returns text language sql stable as $$
    select fn_lk('select nro_cuenta::text from cuenta_bancaria where id_cuenta::text = $1', p_id::text) $$;
create or replace function fn_cuenta_banco(p_id integer) returns integer language sql stable as $$
    select fn_lk('select id_banco::text from cuenta_bancaria where id_cuenta::text = $1', p_id::text)::integer $$;
create or replace function fn_caja_desc(p_id integer) returns text language sql stable as $$
    select fn_lk('select descripcion::text from cajabanco where id_cajabanco::text = $1', p_id::text) $$;
create or replace function fn_caja_correo(p_id integer) returns text language sql stable as $$
    select fn_lk('select correo_liq::text from cajabanco where id_cajabanco::text = $1', p_id::text) $$;
create or replace function fn_centrocostos_desc(p_id integer) returns text language sql stable as $$
    select fn_lk('select descripcion_larga::text from centro_costo where id_centrocosto::text = $1', p_id::text) $$;
create or replace function fn_comprobante_corto(p_id integer) returns text language sql stable as $$
    select coalesce(nullif(fn_lk('select descripcion_corta::text from comprobante where id_comprobante::text = $1', p_id::text), ''),
                    fn_lk('select abreviatura::text from comprobante where id_comprobante::text = $1', p_id::text)) $$;
create or replace function fn_comprobante_desc(p_id integer) returns text language sql stable as $$
    select fn_lk('select descripcion::text from comprobante where id_comprobante::text = $1', p_id::text) $$;

-- Each programmed shift of a collaborator is settled once: its settlement id.
alter table turno_colaborador add column if not exists liquidacion_id bigserial;

-- Cash movements. signo is +1 for money in, -1 for money out, 0 for none (a prompt-payment discount).
create table movimiento_caja (
    id_movimcaja serial primary key,
    id_sucursal integer not null references sucursal,
    id_caja integer,
    id_caja_origen integer,
    id_comprobante integer,
    serie varchar(10),
    numero varchar(20),
    fecha_mov timestamp not null default now(),
    id_tranzaccion varchar(2),
    id_concepto varchar(20),
    id_persona varchar(20),
    doc_persona varchar(20),
    nom_persona varchar(200),
    id_vendedor varchar(20),
    id_facturacion integer,
    id_credito integer,
    id_sucursal_credito integer,
    signo integer not null default 1,
    imp_movimiento numeric(14,2) not null default 0,
    imp_recibido numeric(14,2) not null default 0,
    imp_vuelto numeric(14,2) not null default 0,
    imp_mora numeric(14,2) not null default 0,
    id_moneda integer not null default 1,
    id_tipocambio integer,
    glosa text not null default '',
    doc_referencia varchar(100) not null default '',
    id_usuario varchar(10),
    id_turno integer,
    liquidacion_id bigint,
    cheque boolean not null default false,
    endosado boolean not null default false,
    id_cuentabanco integer,
    id_centrocostos integer,
    op_cred integer not null default 0,
    id_cuotas varchar(200) not null default '',
    nrocuota integer not null default 0,
    id_tipoventa integer not null default 1,
    id_estado integer not null default 1 references estado,
    id_usuario_anula varchar(10),
    id_usuario_autoriza varchar(10),
    motivo_anulacion text
);

-- How each movement was paid: one line per payment form and currency.
create table movimiento_caja_pago (
    id_detmov serial primary key,
    id_movimcaja integer not null references movimiento_caja on delete cascade,
    id_formapago varchar(2) not null default '01',
    id_banco integer,
    id_tarjeta varchar(10),
    nro_operacion varchar(40) not null default '',
    id_moneda integer not null default 1,
    importe numeric(14,2) not null default 0,
    imp_recibido numeric(14,2) not null default 0,
    equivale numeric(14,2) not null default 0,
    vuelto numeric(14,2) not null default 0
);

-- Deposits, transfers between accounts and withdrawals.
create table operacion_bancos (
    id_operacion serial primary key,
    id_sucursal integer references sucursal,
    fecha timestamp not null,
    id_comprobante integer,
    serie varchar(10),
    numero varchar(20),
    id_persona varchar(20) references persona,
    tipo_operacion integer not null,
    id_cuenta_origen integer not null,
    id_cuenta_destino integer,
    id_concepto varchar(20),
    id_moneda integer not null default 1,
    importe numeric(14,2) not null,
    tipo_cambio numeric(10,4) not null default 1,
    nro_operacion varchar(40) not null default '',
    glosa text not null default '',
    id_estado integer not null default 1 references estado,
    usuario_add integer,
    fecha_add timestamp not null default now()
);

-- Budgets given to a person in charge.
create table presupuesto (
    id_presupuesto serial primary key,
    id_sucursal integer not null references sucursal,
    fecha timestamp not null,
    imp_total numeric(14,2) not null,
    observaciones text not null default '',
    id_usuario varchar(10),
    id_vendedor varchar(20) not null references persona,
    id_estado integer not null default 1 references estado,
    id_moneda integer not null default 1
);

-- The settlement of a shift and its cash count.
create table liquidacion_caja (
    liquidacion_id bigint primary key,
    id_caja integer,
    id_colaborador varchar(20),
    id_turno integer,
    fecha_mov timestamp,
    fecha_liquidacion timestamp,
    imp_apertura numeric(14,2) not null default 0,
    imp_deposito numeric(14,2) not null default 0,
    imp_tarjeta numeric(14,2) not null default 0,
    imp_efectivo numeric(14,2) not null default 0,
    imp_notaabono numeric(14,2) not null default 0,
    imp_egreso numeric(14,2) not null default 0,
    imp_saldo_final numeric(14,2) not null default 0,
    imp_recibido numeric(14,2) not null default 0,
    imp_diferencia numeric(14,2) not null default 0,
    liquidado boolean not null default false,
    id_usuario varchar(10),
    id_estado integer not null default 2
);

-- Expense documents and fee receipts (comprobante 'RH') are purchase documents (table compra of the
-- purchases module) marked egreso, with lines of concepts instead of products. The columns are
-- added here when that table lacks them.
create table if not exists compra (id__compra bigserial primary key);
alter table compra add column if not exists id_compra integer not null default 0;
alter table compra add column if not exists anio integer not null default 0;
alter table compra add column if not exists id_mes integer not null default 0;
alter table compra add column if not exists id_empresa integer not null default 1;
alter table compra add column if not exists id_sucursal integer not null default 1;
alter table compra add column if not exists id_proveedor varchar(20);
alter table compra add column if not exists id_direccion bigint;
alter table compra add column if not exists id_comprobante integer;
alter table compra add column if not exists serie varchar(6) not null default '';
alter table compra add column if not exists nro_doc_compra varchar(20) not null default '';
alter table compra add column if not exists fec_compra timestamp;
alter table compra add column if not exists fec_ingalmacen timestamp;
alter table compra add column if not exists fec_ingsistema timestamp not null default now();
alter table compra add column if not exists id_moneda integer not null default 1;
alter table compra add column if not exists id_tipocambio integer;
alter table compra add column if not exists id_tipocompra integer not null default 1;
alter table compra add column if not exists id_operacion integer not null default 1;
alter table compra add column if not exists id_igv integer;
alter table compra add column if not exists id_estado integer not null default 1;
alter table compra add column if not exists imp_bruto numeric(14,4) not null default 0;
alter table compra add column if not exists valor_venta numeric(14,4) not null default 0;
alter table compra add column if not exists imp_afecto numeric(14,4) not null default 0;
alter table compra add column if not exists imp_exonerado numeric(14,4) not null default 0;
alter table compra add column if not exists imp_dscto numeric(14,4) not null default 0;
alter table compra add column if not exists porcent_dscto numeric(8,4) not null default 0;
alter table compra add column if not exists imp_igv numeric(14,4) not null default 0;
alter table compra add column if not exists imp_total numeric(14,4) not null default 0;
alter table compra add column if not exists credito boolean not null default false;
alter table compra add column if not exists genera_letra boolean not null default false;
alter table compra add column if not exists id_responsable varchar(20);
alter table compra add column if not exists id_usuario varchar(10);
alter table compra add column if not exists fecha_anulacion timestamp;
alter table compra add column if not exists egreso boolean not null default false;
alter table compra add column if not exists glosa text not null default '';
alter table compra add column if not exists fecha_vencimiento timestamp;
alter table compra add column if not exists afecto_detraccion boolean not null default false;
alter table compra add column if not exists nro_operacion_detraccion varchar(40) not null default '';
alter table compra add column if not exists imp_detraccion numeric(14,2) not null default 0;
alter table compra add column if not exists fecha_pago timestamp;
alter table compra add column if not exists egreso_movilidad boolean not null default false;

create or replace function fn_caja_num(v text) returns numeric language sql immutable as $$
    select coalesce(nullif(replace(replace(trim(coalesce(v, '')), ',', ''), ' ', ''), ''), '0')::numeric
$$;

-- The next purchase number: fn_correlativo_compra and fn_gen_correl_compra of 10_compras.sql.

create table det_egreso (
    id_detegreso serial primary key,
    id__compra bigint not null references compra on delete cascade,
    item integer not null,
    id_concepto varchar(20),
    descripcion varchar(250) not null default '',
    cantidad numeric(14,4) not null default 1,
    importe numeric(14,4) not null default 0,
    total numeric(14,2) not null default 0,
    incluye_igv boolean not null default false,
    afecto boolean not null default true,
    valor_venta numeric(14,2) not null default 0,
    imp_igv numeric(14,2) not null default 0,
    porc_igv numeric(6,2) not null default 0,
    id_estado integer not null default 1
);

-- Views, with their columns in the order in which the screens read them.

-- Other income and expenses of the cash boxes (frmLisEgresosDiversos).
create view v_reciboegresos_caja as
select m.fecha_mov::date as fecha,
       coalesce(fn_comprobante_corto(m.id_comprobante) || ' ', '') || m.serie || '-' || m.numero as documento,
       fn_concepto_desc(m.id_concepto) as concepto, m.glosa as motivo,
       (select fn_fpago_desc(p.id_formapago) from movimiento_caja_pago p where p.id_movimcaja = m.id_movimcaja
         order by p.id_detmov limit 1) as fpago,
       fn_moneda_simbolo(m.id_moneda) as moneda, m.imp_movimiento as importe, m.signo,
       m.id_movimcaja, m.id_sucursal, m.id_caja, fn_caja_desc(m.id_caja) as caja, m.id_concepto,
       m.id_persona, m.doc_persona, m.nom_persona as responsable, m.id_comprobante, m.id_tranzaccion,
       m.doc_referencia, m.id_estado, e.descripcion as estado, s.id_empresa, m.fecha_mov
from movimiento_caja m join sucursal s on s.id_sucursal = m.id_sucursal
join estado e on e.id_estado = m.id_estado
where m.id_tranzaccion = '20';

-- One movement to edit (frmPrestamos and its income/expense dialogs).
create view v_editamovdiversos as
select m.id_movimcaja, m.id_caja, fn_caja_desc(m.id_caja) as caja, m.fecha_mov, m.serie, m.numero, m.signo,
       m.imp_movimiento, m.imp_recibido, m.imp_vuelto, m.id_moneda, m.glosa, m.id_comprobante,
       m.id_tranzaccion, m.id_usuario, m.id_sucursal, m.doc_referencia, m.id_estado, m.id_credito,
       m.id_sucursal_credito, m.id_vendedor, m.id_turno, m.liquidacion_id, m.imp_mora, m.id_concepto,
       m.doc_persona, m.id_persona, m.nom_persona as cliente, fn_concepto_desc(m.id_concepto) as concepto
from movimiento_caja m;

-- The payment lines of a movement.
create view V_detmovpago as
select fn_fpago_desc(p.id_formapago) as formapago, coalesce(fn_caja_desc(p.id_banco), '') as banco,
       coalesce(fn_tarjeta_desc(p.id_tarjeta), '') as tarjeta, p.nro_operacion,
       fn_moneda_simbolo(p.id_moneda) as moneda, p.importe, p.imp_recibido, p.equivale, p.vuelto,
       p.id_moneda, p.id_formapago, coalesce(p.id_banco, 0) as id_banco, coalesce(p.id_tarjeta, '00000') as id_tarjeta,
       p.id_detmov, m.id_movimcaja, m.id_sucursal
from movimiento_caja_pago p join movimiento_caja m on m.id_movimcaja = p.id_movimcaja;

-- Bank operations, one row for each account that an operation moves (a transfer gives two).
create view V_OPERACIONBANCOS as
select o.serie, o.numero, o.fecha, fn_caja_desc(fn_cuenta_banco(c.id_cuenta)) as banco,
       fn_cuenta_nro(o.id_cuenta_origen) as cuenta, o.nro_operacion, o.importe,
       fn_moneda_simbolo(o.id_moneda) as moneda, fn_concepto_desc(o.id_concepto) as concepto,
       p.nombres as persona,
       case o.tipo_operacion when 1 then 'DEPOSITO' when 2 then 'TRANSFERENCIA' else 'RETIRO' end as transaccion,
       case when c.signo > 0 then 'INGRESO' else 'SALIDA' end as operacion,
       o.id_cuenta_origen, o.id_concepto, p.documento as doc_persona, o.id_persona, o.tipo_operacion,
       o.id_operacion, coalesce(o.id_cuenta_destino::text, '') as id_cuenta_destino, o.id_moneda, o.id_estado,
       c.id_cuenta as id_cuentabancaria, o.id_sucursal, o.glosa, o.tipo_cambio,
       coalesce(fn_cuenta_nro(o.id_cuenta_destino), '') as cuenta_destino
from operacion_bancos o
join lateral (select o.id_cuenta_origen as id_cuenta, case when o.tipo_operacion = 1 then 1 else -1 end as signo
              union all
              select o.id_cuenta_destino, 1 where o.tipo_operacion = 2) c on true
left join persona p on p.id_persona = o.id_persona
where o.id_estado <> 3;

-- Cheques drawn (frmListChequesBancarios, frmNewChequebancario).
create view v_cheques as
select coalesce(fn_comprobante_corto(m.id_comprobante) || ' ', '') || m.serie || '-' || m.numero as documento,
       m.fecha_mov, m.nom_persona as proveedor, fn_moneda_simbolo(m.id_moneda) as moneda, m.imp_movimiento,
       fn_caja_desc(fn_cuenta_banco(m.id_cuentabanco)) as banco, fn_cuenta_nro(m.id_cuentabanco) as nro_cuenta,
       coalesce(fn_centrocostos_desc(m.id_centrocostos), '') as centrocostos,
       coalesce(fn_concepto_desc(m.id_concepto), '') as concepto, m.doc_referencia, m.id_estado,
       e.descripcion as estado, m.id_sucursal, m.doc_persona, m.serie, m.numero,
       coalesce(fn_cuenta_banco(m.id_cuentabanco), 0) as id_banco, m.id_cuentabanco, m.id_persona,
       coalesce(m.id_centrocostos, 0) as id_centrocostos, coalesce(m.id_concepto, '') as id_concepto, m.id_moneda, m.endosado,
       m.id_movimcaja, m.op_cred, m.glosa
from movimiento_caja m join estado e on e.id_estado = m.id_estado
where m.cheque;

-- Expense documents (frmListDocumentosEgresos, frmNewEgreso) and fee receipts
-- (frmListReciboPorHonorarios): the columns at the positions the screens read.
create view v_egresos as
select g.nro_doc_compra, g.fec_compra, g.fec_compra::date as fec_documento, g.id_comprobante,
       fn_comprobante_desc(g.id_comprobante) as comprobante, s.id_empresa, g.anio, g.id_compra,
       g.fec_ingsistema, g.valor_venta, g.imp_dscto, g.porcent_dscto, g.imp_igv, g.id_tipocambio, g.id_igv,
       g.id_direccion, g.id_sucursal, g.serie, '10'::varchar as id_tranzaccion, g.fec_ingalmacen, g.id_moneda, g.credito,
       g.id_usuario, g.imp_bruto, g.imp_total, g.imp_exonerado, coalesce(g.id_operacion, 1) as id_operacion,
       fn_comprobante_corto(g.id_comprobante) as abreviatura, g.genera_letra, g.imp_detraccion as imp_retencion,
       g.fec_compra::time as hora, g.id_mes, ''::text as campo32, ''::text as campo33, ''::text as campo34,
       ''::text as campo35, ''::text as campo36, g.imp_afecto, ''::text as campo38, ''::text as campo39,
       g.id_proveedor, p.documento as doc_proveedor, p.nombres as nom_proveedor, ''::text as campo43,
       fn_moneda_simbolo(g.id_moneda) as moneda, g.id_tipocompra,
       case when g.credito then 'CREDITO' else 'CONTADO' end as tipo_compra, g.id_estado, e.descripcion as estado,
       ''::text as campo49,
       coalesce(fn_comprobante_corto(g.id_comprobante) || ' ', '') || g.serie || '-' || g.nro_doc_compra as doc_compra,
       ''::text as campo51, coalesce(g.id_responsable, '') as id_responsable, coalesce(r.nombres, '') as responsable,
       g.glosa, g.id__compra, g.fecha_vencimiento, g.afecto_detraccion, g.nro_operacion_detraccion,
       g.imp_detraccion, g.fecha_pago, g.egreso_movilidad
from compra g join sucursal s on s.id_sucursal = g.id_sucursal
join persona p on p.id_persona = g.id_proveedor
join estado e on e.id_estado = g.id_estado
left join persona r on r.id_persona = g.id_responsable
where g.egreso;

create view v_rbohonorarios as
select * from v_egresos where abreviatura = 'RH';

create view V__DET__EGRESOS as
select d.item, coalesce(d.id_concepto, '') as codigo, d.descripcion, d.cantidad, d.importe, d.total,
       case when d.incluye_igv then '-' else '+' end as incluye_igv, d.afecto, d.valor_venta, d.imp_igv,
       d.porc_igv, '2'::text as op, d.id_estado::text as id_estado, d.id_detegreso,
       d.id__compra, g.id_sucursal as id_sucursalcompra
from det_egreso d join compra g on g.id__compra = d.id__compra;

-- Budgets, in the layout that frmNewPresupuesto edits.
create view v_presupuesto as
select pr.id_presupuesto, pr.fecha, p.nombres as responsable, pr.imp_total, fn_moneda_simbolo(pr.id_moneda) as moneda,
       e.descripcion as estado, pr.observaciones, pr.id_sucursal, s.nombre as sucursal, s.id_empresa,
       pr.id_usuario, ''::text as campo11, ''::text as campo12, ''::text as campo13, pr.id_vendedor,
       pr.id_estado, pr.id_moneda
from presupuesto pr join persona p on p.id_persona = pr.id_vendedor
join sucursal s on s.id_sucursal = pr.id_sucursal
join estado e on e.id_estado = pr.id_estado;

-- The collections and movements of each shift, one row per payment line (frmLiquidacionvtacontado
-- and its reports). The amount goes to column 8 (soles) or 9 (dollars) by the line's currency.
create view v_liquidacion_ventas_contado as
select coalesce(fn_comprobante_corto(m.id_comprobante), '') as comprobante,
       coalesce(m.serie, '') || '-' || coalesce(m.numero, '') as documento,
       coalesce(m.nom_persona, '') as cliente, fn_moneda_simbolo(m.id_moneda) as moneda,
       coalesce(u.usuario, '') as vendedor, m.signo * m.imp_movimiento as importe,
       fn_fpago_desc(p.id_formapago) as formapago, coalesce(p.nro_operacion, '') as nro_operacion,
       case when coalesce(p.id_moneda, m.id_moneda) = 2 then 0 else m.signo * coalesce(p.importe, m.imp_movimiento) end as importe_soles,
       case when coalesce(p.id_moneda, m.id_moneda) = 2 then m.signo * coalesce(p.importe, m.imp_movimiento) else 0 end as importe_dolares,
       fn_fpago_tipo(coalesce(p.id_formapago, '01')) as id_formapago, coalesce(m.id_concepto, '') as id_concepto,
       coalesce(fn_concepto_desc(m.id_concepto), '') as concepto, m.fecha_mov, m.id_movimcaja, m.id_sucursal,
       m.id_caja, m.liquidacion_id, coalesce(l.fecha_liquidacion, m.fecha_mov) as fecha_liquidacion,
       m.serie, m.numero, m.signo, m.id_tranzaccion, m.id_tipoventa, m.id_estado
from movimiento_caja m
left join movimiento_caja_pago p on p.id_movimcaja = m.id_movimcaja
left join usuario u on u.id_usuario = m.id_usuario
left join liquidacion_caja l on l.liquidacion_id = m.liquidacion_id
where m.id_estado = 1 and m.signo <> 0;

create view v_liquidacion_ventas_contado_r as select * from v_liquidacion_ventas_contado;
create view v_liquidacion_bimoneda as select * from v_liquidacion_ventas_contado;

-- The sales lines of a settlement (mailed with the cash count).
create view v_detalleventasxliquidacion as
select v.comprobante, v.documento, v.cliente, v.moneda, v.importe, v.formapago, v.fecha_mov, v.liquidacion_id,
       v.concepto, v.vendedor
from v_liquidacion_ventas_contado v;

-- The settled shifts with their cash count (frmListArqueoCaja). Column 10 is the stored final
-- balance; the screen shows apertura + tarjeta + efectivo - egresos.
create view V_LIQUIDACIONES_DIARIAS as
select l.liquidacion_id as _liquidacion_id, l.fecha_liquidacion as _fecha_liquidacion, coalesce(p.documento, '') as dni,
       coalesce(p.nombres, '') as colaborador, l.imp_apertura, l.imp_deposito, l.imp_tarjeta, l.imp_efectivo,
       l.imp_notaabono, l.imp_egreso, l.imp_saldo_final, l.imp_recibido, l.imp_diferencia, l.liquidado,
       coalesce(nullif(fn_caja_correo(l.id_caja), ''), e.email, '') as correo_liq, l.id_caja, coalesce(fn_caja_desc(l.id_caja), '') as caja,
       l.id_colaborador as _id_colaborador, l.id_turno
from liquidacion_caja l
left join persona p on p.id_persona = l.id_colaborador
left join usuario u on u.id_usuario = l.id_usuario
left join sucursal s on s.id_sucursal = u.id_sucursal
left join empresa e on e.id_empresa = coalesce(s.id_empresa, 1);

create function fn_liquidaciones_caja_diarios() returns setof V_LIQUIDACIONES_DIARIAS language sql stable as $$
    select * from V_LIQUIDACIONES_DIARIAS $$;

-- A cash box's collections of a day by payment form, for the spreadsheet (list_arqueocaja).
create function fn_list_arqueocaja(p_id_caja integer, p_fecha date)
returns table (documento text, cliente text, concepto text, tipo_venta text, moneda text, efectivo numeric,
               deposito numeric, canjes numeric, tarjeta numeric, cheque numeric)
language sql stable as $$
    select v.comprobante || ' ' || v.documento, v.cliente, v.concepto,
           case when v.id_tipoventa = 2 then 'CR' else 'CO' end, v.moneda,
           sum(case when v.id_formapago = '01' then v.importe_soles + v.importe_dolares else 0 end),
           sum(case when v.id_formapago = '03' then v.importe_soles + v.importe_dolares else 0 end),
           sum(case when v.id_formapago not in ('01', '02', '03', '04') then v.importe_soles + v.importe_dolares else 0 end),
           sum(case when v.id_formapago = '02' then v.importe_soles + v.importe_dolares else 0 end),
           sum(case when v.id_formapago = '04' then v.importe_soles + v.importe_dolares else 0 end)
    from v_liquidacion_ventas_contado v
    where v.id_caja = p_id_caja and v.fecha_mov::date = p_fecha
    group by v.id_movimcaja, v.comprobante, v.documento, v.cliente, v.concepto, v.id_tipoventa, v.moneda
    order by 1 $$;

-- The settlements of a period added up per collaborator (list_caja_acumulada).
create function fn_list_caja_acumulada(p_desde date, p_hasta date)
returns table (dni text, colaborador text, imp_apertura numeric, imp_deposito numeric, imp_tarjeta numeric,
               imp_efectivo numeric, imp_egreso numeric, imp_saldo_final numeric, imp_recibido numeric,
               imp_diferencia numeric, desde date, hasta date)
language sql stable as $$
    select l.dni, l.colaborador, sum(l.imp_apertura), sum(l.imp_deposito), sum(l.imp_tarjeta), sum(l.imp_efectivo),
           sum(l.imp_egreso), sum(l.imp_saldo_final), sum(l.imp_recibido), sum(l.imp_diferencia), p_desde, p_hasta
    from V_LIQUIDACIONES_DIARIAS l
    where l._fecha_liquidacion::date between p_desde and p_hasta
    group by l.dni, l.colaborador order by l.colaborador $$;

-- Other income and expenses for the cash report (frmRendicionesCaja).
create view v_movdiversos_r as
select v.fecha, v.documento, v.concepto, v.motivo, v.fpago, v.moneda, v.importe * v.signo as importe, v.signo,
       v.responsable, v.caja, v.id_caja, v.id_concepto, v.id_empresa, v.fecha_mov, v.id_estado, v.doc_referencia
from v_reciboegresos_caja v
where v.id_estado = 1;

-- Collections check (frmVereficacionCobranzas): every movement with its document and people.
create view V_LISTAR_VERICACION_COBRANSAS as
select m.id_movimcaja, coalesce(fn_comprobante_corto(m.id_comprobante), '') as abreviatura, m.serie as serie_documento,
       m.numero as nro_documento, m.fecha_mov,
       coalesce(fn_comprobante_corto(m.id_comprobante) || ' ', '') || coalesce(m.serie, '') || '-' || coalesce(m.numero, '') as documento,
       coalesce(m.doc_persona, '') as dni_ruc, coalesce(m.id_persona, '') as cod_cliente, coalesce(m.nom_persona, '') as cliente,
       fn_moneda_iso(m.id_moneda) as moneda, m.imp_movimiento + m.imp_mora as imp_total, m.imp_movimiento,
       coalesce(m.id_vendedor, '') as idpersonal, coalesce(u.usuario, '') as usuario, m.id_caja as idcaja,
       m.id_estado, case when m.id_estado = 1 then 'ACTIVO' else 'ANULADO' end as op_estado, m.id_sucursal,
       m.nrocuota, m.id_tipoventa::text as idtipventa, coalesce(ua.usuario, '') as anulado_por,
       coalesce(uz.usuario, '') as autorizado_por, fn_caja_desc(m.id_caja) as caja
from movimiento_caja m
left join usuario u on u.id_usuario = m.id_usuario
left join usuario ua on ua.id_usuario = m.id_usuario_anula
left join usuario uz on uz.id_usuario = m.id_usuario_autoriza
where m.signo > 0;

create view V_LISTAR_VERICACION_COBRANSAS_R as select * from V_LISTAR_VERICACION_COBRANSAS;

-- Profit of each month of a period for one branch (frmReporteUtilidades): purchases (expense
-- documents), sales (cash income), gross profit, expenses (cash expenses and mobility documents)
-- and net profit.
create function fn_utilidades(p_id_sucursal integer, p_periodo integer, p_mes_ini integer, p_mes_fin integer)
returns table (id_mes integer, mes text, imp_compra numeric, imp_venta numeric, utilidad_bruta numeric,
               imp_gastos numeric, utilidad_neta numeric)
language sql stable as $$
    with t as (
        select g.mes,
               coalesce((select sum(e.imp_total) from compra e where e.id_sucursal = p_id_sucursal and e.id_estado = 1
                         and e.anio = p_periodo and e.id_mes = g.mes and e.egreso and not e.egreso_movilidad), 0) as compra,
               coalesce((select sum(m.imp_movimiento) from movimiento_caja m where m.id_sucursal = p_id_sucursal
                         and m.id_estado = 1 and m.signo > 0 and date_part('year', m.fecha_mov) = p_periodo
                         and date_part('month', m.fecha_mov) = g.mes), 0) as venta,
               coalesce((select sum(m.imp_movimiento) from movimiento_caja m where m.id_sucursal = p_id_sucursal
                         and m.id_estado = 1 and m.signo < 0 and date_part('year', m.fecha_mov) = p_periodo
                         and date_part('month', m.fecha_mov) = g.mes), 0)
             + coalesce((select sum(e.imp_total) from compra e where e.id_sucursal = p_id_sucursal and e.id_estado = 1
                         and e.anio = p_periodo and e.id_mes = g.mes and e.egreso and e.egreso_movilidad), 0) as gastos
        from generate_series(p_mes_ini, p_mes_fin) g(mes))
    select t.mes, to_char(make_date(p_periodo, t.mes, 1), 'TMMonth'), t.compra, t.venta, t.venta - t.compra,
           t.gastos, t.venta - t.compra - t.gastos
    from t order by t.mes $$;

-- Functions that save. Each returns its message first ('Ok' or what to show) and then the ids
-- that the callers read.

-- The settlement that a cash movement of a user on a date belongs to: the user's open programmed
-- shift of that day (the last opened), else the user's latest open one.
create or replace function fn_liquidacion_usuario(p_id_usuario text, p_fecha timestamp) returns bigint
language sql stable as $$
    select tc.liquidacion_id from turno_colaborador tc join usuario u on u.id_persona = tc.id_colaborador
    where u.id_usuario = p_id_usuario and not tc.cerrado
    order by (tc.fecha = p_fecha::date) desc, tc.fecha desc, tc.liquidacion_id desc limit 1 $$;

-- A voucher number given: the series of the organisation module keeps the last one used.
create or replace function fn_caja_correlativo(p_id_comprobante integer, p_serie text, p_numero text, p_id_sucursal integer)
returns void language plpgsql as $$
begin
    if coalesce(p_numero, '') ~ '^[0-9]+$' then
        execute 'update config_series set numero = greatest(numero, $3::integer) where id_comprobante = $1'
             || ' and serie = trim($2) and id_sucursal = $4 and id_estado = 1'
        using p_id_comprobante, p_serie, p_numero, p_id_sucursal;
    end if;
exception when others then
    null;
end $$;

-- The payment lines of a movement, from the payment grid of the cash dialogs (15 columns: form,
-- bank, card, operation number, currency, amount, received, equivalent, change, currency id, form
-- id, bank id, card id, line id, op). They replace the movement's saved lines.
create or replace function fn_grabar_pagos_movimiento(p_id_movimcaja integer, p_pagos text) returns void
language plpgsql as $$
declare r json; v_vuelto numeric; v_menos numeric;
begin
    delete from movimiento_caja_pago where id_movimcaja = p_id_movimcaja;
    -- the touch grids hold what was handed over: what passes the movement's amount is change
    select greatest(sum(fn_caja_num(e->>2)) - max(m.imp_movimiento), 0) into v_vuelto
    from json_array_elements(coalesce(nullif(p_pagos, ''), '[]')::json) e, movimiento_caja m
    where json_array_length(e) < 10 and m.id_movimcaja = p_id_movimcaja;
    for r in select * from json_array_elements(coalesce(nullif(p_pagos, ''), '[]')::json) loop
        if json_array_length(r) < 10 then
            -- the touch screen's grid: form, its name, amount, card, currency, operation number; the change
            -- comes off the cash lines
            v_menos := case when coalesce(nullif(r->>0, ''), '01') = '01' then least(v_vuelto, fn_caja_num(r->>2)) else 0 end;
            v_vuelto := v_vuelto - v_menos;
            insert into movimiento_caja_pago (id_movimcaja, id_formapago, id_tarjeta, nro_operacion, id_moneda, importe,
                imp_recibido, equivale, vuelto)
            values (p_id_movimcaja, coalesce(nullif(r->>0, ''), '01'), nullif(nullif(r->>3, ''), '0'), coalesce(r->>5, ''),
                coalesce(nullif(r->>4, '')::integer, 1), fn_caja_num(r->>2) - v_menos, fn_caja_num(r->>2),
                fn_caja_num(r->>2) - v_menos, v_menos);
            continue;
        end if;
        insert into movimiento_caja_pago (id_movimcaja, id_formapago, id_banco, id_tarjeta, nro_operacion, id_moneda,
            importe, imp_recibido, equivale, vuelto)
        values (p_id_movimcaja, coalesce(nullif(r->>10, ''), '01'), nullif(nullif(r->>11, ''), '0')::integer,
            nullif(nullif(r->>12, ''), '00000'), coalesce(r->>3, ''), coalesce(nullif(r->>9, '')::integer, 1),
            fn_caja_num(r->>5), fn_caja_num(r->>6), fn_caja_num(r->>7), fn_caja_num(r->>8));
    end loop;
end $$;

-- Other income (signo 1) and expenses, loans and advances (signo -1) of a cash box
-- (LogCaja.GrabarAdelantos). With a credit, the amount lent becomes a new instalment of it.
create or replace function fn_grabar_movimiento_diverso(
    p_op integer, p_id_movimcaja integer, p_id_caja integer, p_id_vendedor text, p_id_sucursal integer,
    p_id_sucursal_mov integer, p_serie text, p_numero text, p_fecha text, p_imp_recibido numeric,
    p_imp_vuelto numeric, p_glosa text, p_id_comprobante integer, p_id_moneda integer, p_id_tipocambio integer,
    p_id_usuario text, p_doc_referencia text, p_id_estado integer, p_id_tranzaccion text, p_id_turno integer,
    p_id_concepto text, p_signo integer, p_pagos text, p_imp_movimiento numeric, p_id_persona text,
    p_id_credito integer, p_id_sucursal_credito integer, p_nro_cuota integer, p_fec_vencimiento text)
returns table (mensaje text, id_movimcaja integer) language plpgsql as $$
declare
    v_id integer;
    v_suc integer := coalesce(nullif(p_id_sucursal, 0), nullif(p_id_sucursal_mov, 0), 1);
    v_fecha timestamp := coalesce(nullif(p_fecha, '')::timestamp, now());
begin
    if coalesce(p_id_caja, 0) = 0 then
        return query select 'Seleccione la caja'::text, 0; return;
    end if;
    if coalesce(trim(p_id_persona), '') = '' or not exists (select 1 from persona where id_persona = p_id_persona) then
        return query select 'Seleccione de quien esta recibiendo o a quien entrega el dinero'::text, 0; return;
    end if;
    if coalesce(trim(p_id_concepto), '') = '' then
        return query select 'Seleccione el motivo/concepto del movimiento de caja'::text, 0; return;
    end if;
    if coalesce(p_imp_movimiento, 0) <= 0 then
        return query select 'No puede realizar un movimiento de caja con importe 0'::text, 0; return;
    end if;
    if p_op = 2 and coalesce(p_id_movimcaja, 0) > 0 then
        if exists (select 1 from movimiento_caja m where m.id_movimcaja = p_id_movimcaja and m.id_estado = 3) then
            return query select 'El movimiento está anulado'::text, p_id_movimcaja; return;
        end if;
        update movimiento_caja m set id_caja = p_id_caja, id_comprobante = p_id_comprobante, serie = p_serie,
            numero = p_numero, fecha_mov = v_fecha, id_concepto = p_id_concepto, id_persona = p_id_persona,
            doc_persona = pe.documento, nom_persona = pe.nombres, signo = p_signo, imp_movimiento = p_imp_movimiento,
            imp_recibido = coalesce(p_imp_recibido, 0), imp_vuelto = coalesce(p_imp_vuelto, 0),
            id_moneda = coalesce(p_id_moneda, 1), glosa = coalesce(p_glosa, ''),
            doc_referencia = coalesce(p_doc_referencia, '')
        from persona pe where pe.id_persona = p_id_persona and m.id_movimcaja = p_id_movimcaja;
        v_id := p_id_movimcaja;
    else
        insert into movimiento_caja (id_sucursal, id_caja, id_comprobante, serie, numero, fecha_mov, id_tranzaccion,
            id_concepto, id_persona, doc_persona, nom_persona, id_vendedor, id_credito, id_sucursal_credito, signo,
            imp_movimiento, imp_recibido, imp_vuelto, id_moneda, id_tipocambio, glosa, doc_referencia, id_usuario,
            id_turno, liquidacion_id, nrocuota, id_estado)
        select v_suc, p_id_caja, p_id_comprobante, p_serie, p_numero, v_fecha, coalesce(p_id_tranzaccion, '20'),
            p_id_concepto, pe.id_persona, pe.documento, pe.nombres, p_id_vendedor, nullif(p_id_credito, 0),
            nullif(p_id_sucursal_credito, 0), p_signo, p_imp_movimiento, coalesce(p_imp_recibido, 0),
            coalesce(p_imp_vuelto, 0), coalesce(p_id_moneda, 1), p_id_tipocambio, coalesce(p_glosa, ''),
            coalesce(p_doc_referencia, ''), p_id_usuario, nullif(p_id_turno, 0),
            fn_liquidacion_usuario(p_id_usuario, v_fecha), -99, coalesce(p_id_estado, 1)
        from persona pe where pe.id_persona = p_id_persona
        returning movimiento_caja.id_movimcaja into v_id;
        perform fn_caja_correlativo(p_id_comprobante, p_serie, p_numero, v_suc);
        if coalesce(p_id_credito, 0) > 0 then
            perform fn_agregar_cuota_credito(p_id_credito, p_nro_cuota, coalesce(nullif(p_fec_vencimiento, '')::timestamp, v_fecha),
                p_imp_movimiento);
        end if;
    end if;
    perform fn_grabar_pagos_movimiento(v_id, p_pagos);
    return query select 'Ok'::text, v_id;
end $$;

-- Annuls a cash movement (LogCaja.AnularReciboEgreso).
create or replace function fn_anular_movimiento_caja(p_id_movimcaja integer, p_id_sucursal integer, p_id_usuario text,
    p_motivo text)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from movimiento_caja where id_movimcaja = p_id_movimcaja) then
        return query select 'El movimiento no existe'::text; return;
    end if;
    if exists (select 1 from movimiento_caja where id_movimcaja = p_id_movimcaja and id_estado = 3) then
        return query select 'El movimiento ya se encuentra anulado'::text; return;
    end if;
    update movimiento_caja set id_estado = 3, id_usuario_anula = p_id_usuario, motivo_anulacion = p_motivo
    where id_movimcaja = p_id_movimcaja;
    return query select 'Ok'::text;
end $$;

-- Deposits (1), transfers (2) and withdrawals (3) of bank accounts (LogCaja.OperacionBancos).
create or replace function fn_operacion_bancos(
    p_op integer, p_id_operacion bigint, p_fecha text, p_id_comprobante integer, p_serie text, p_numero text,
    p_id_persona text, p_tipo_operacion integer, p_id_cuenta_origen integer, p_id_cuenta_destino integer,
    p_id_concepto bigint, p_id_moneda integer, p_importe numeric, p_tipo_cambio numeric, p_nro_operacion text,
    p_glosa text, p_id_estado integer, p_usuario_add integer, p_id_sucursal integer)
returns table (mensaje text, id_operacion integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_id_persona), '') = '' or not exists (select 1 from persona where id_persona = p_id_persona) then
        return query select 'Seleccione la persona de la operación'::text, 0; return;
    end if;
    if coalesce(p_id_cuenta_origen, 0) = 0 then
        return query select 'Seleccione la cuenta bancaria'::text, 0; return;
    end if;
    if p_tipo_operacion = 2 and (coalesce(p_id_cuenta_destino, 0) = 0 or p_id_cuenta_destino = p_id_cuenta_origen) then
        return query select 'Seleccione la cuenta de destino de la transferencia'::text, 0; return;
    end if;
    if coalesce(p_importe, 0) <= 0 then
        return query select 'Ingrese el importe de la operación'::text, 0; return;
    end if;
    if p_op = 2 and coalesce(p_id_operacion, 0) > 0 then
        update operacion_bancos o set fecha = p_fecha::timestamp, id_comprobante = p_id_comprobante, serie = p_serie,
            numero = p_numero, id_persona = p_id_persona, tipo_operacion = p_tipo_operacion,
            id_cuenta_origen = p_id_cuenta_origen,
            id_cuenta_destino = case when p_tipo_operacion = 2 then p_id_cuenta_destino end,
            id_concepto = p_id_concepto::text, id_moneda = coalesce(p_id_moneda, 1), importe = p_importe,
            tipo_cambio = coalesce(p_tipo_cambio, 1), nro_operacion = coalesce(p_nro_operacion, ''),
            glosa = coalesce(p_glosa, '')
        where o.id_operacion = p_id_operacion;
        v_id := p_id_operacion;
    else
        insert into operacion_bancos (id_sucursal, fecha, id_comprobante, serie, numero, id_persona, tipo_operacion,
            id_cuenta_origen, id_cuenta_destino, id_concepto, id_moneda, importe, tipo_cambio, nro_operacion, glosa,
            id_estado, usuario_add)
        values (p_id_sucursal, coalesce(nullif(p_fecha, '')::timestamp, now()), p_id_comprobante, p_serie, p_numero,
            p_id_persona, p_tipo_operacion, p_id_cuenta_origen,
            case when p_tipo_operacion = 2 then p_id_cuenta_destino end, p_id_concepto::text, coalesce(p_id_moneda, 1),
            p_importe, coalesce(p_tipo_cambio, 1), coalesce(p_nro_operacion, ''), coalesce(p_glosa, ''),
            coalesce(p_id_estado, 1), p_usuario_add)
        returning operacion_bancos.id_operacion into v_id;
        perform fn_caja_correlativo(p_id_comprobante, p_serie, p_numero, p_id_sucursal);
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- A cheque drawn on a bank account: a cash movement out (LogCaja.RegistrarCheque). The supplier
-- instalments it pays (p_id_cuotas) are settled by it.
create or replace function fn_registrar_cheque(
    p_op integer, p_id_movimcaja integer, p_id_vendedor text, p_serie text, p_numero text, p_fecha text,
    p_imp_movimiento numeric, p_glosa text, p_id_comprobante integer, p_id_moneda integer, p_id_tipocambio integer,
    p_id_sucursal integer, p_id_usuario text, p_doc_referencia text, p_id_estado integer, p_id_cuotas text,
    p_id_tranzaccion text, p_id_turno integer, p_id_cuentabanco integer, p_endosado boolean, p_doc_persona text,
    p_nom_persona text, p_id_persona text, p_id_centrocostos integer, p_id_concepto text, p_op_cred integer)
returns table (mensaje text, id_movimcaja integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_id_persona), '') = '' then
        return query select 'Seleccione en favor de quien se emite el cheque'::text, 0; return;
    end if;
    if coalesce(p_imp_movimiento, 0) <= 0 then
        return query select 'Ingrese el importe del cheque'::text, 0; return;
    end if;
    if p_op = 2 and coalesce(p_id_movimcaja, 0) > 0 then
        update movimiento_caja m set serie = p_serie, numero = p_numero, fecha_mov = p_fecha::timestamp,
            glosa = coalesce(p_glosa, ''), id_moneda = coalesce(p_id_moneda, 1), id_cuentabanco = p_id_cuentabanco,
            endosado = p_endosado, id_centrocostos = nullif(p_id_centrocostos, 0), id_concepto = p_id_concepto
        where m.id_movimcaja = p_id_movimcaja;
        v_id := p_id_movimcaja;
    else
        if exists (select 1 from movimiento_caja m where m.cheque and m.id_estado <> 3 and m.id_cuentabanco = p_id_cuentabanco
                   and m.serie = p_serie and m.numero = p_numero) then
            return query select ('El cheque ' || p_serie || '-' || p_numero || ' ya fue registrado')::text, 0; return;
        end if;
        insert into movimiento_caja (id_sucursal, id_caja, id_comprobante, serie, numero, fecha_mov, id_tranzaccion,
            id_concepto, id_persona, doc_persona, nom_persona, id_vendedor, signo, imp_movimiento, id_moneda,
            id_tipocambio, glosa, doc_referencia, id_usuario, id_turno, cheque, endosado, id_cuentabanco,
            id_centrocostos, op_cred, id_cuotas, nrocuota, id_tipoventa, id_estado)
        values (p_id_sucursal, fn_cuenta_banco(p_id_cuentabanco), p_id_comprobante, p_serie, p_numero,
            coalesce(nullif(p_fecha, '')::timestamp, now()), coalesce(p_id_tranzaccion, '33'), p_id_concepto, p_id_persona,
            p_doc_persona, p_nom_persona, p_id_vendedor, -1, p_imp_movimiento, coalesce(p_id_moneda, 1), p_id_tipocambio,
            coalesce(p_glosa, ''), coalesce(p_doc_referencia, ''), p_id_usuario, nullif(p_id_turno, 0), true, p_endosado,
            p_id_cuentabanco, nullif(p_id_centrocostos, 0), coalesce(p_op_cred, 0), coalesce(p_id_cuotas, ''), -99, 3,
            coalesce(p_id_estado, 1))
        returning movimiento_caja.id_movimcaja into v_id;
        perform fn_caja_correlativo(p_id_comprobante, p_serie, p_numero, p_id_sucursal);
        if coalesce(p_id_cuotas, '') <> '' then
            perform fn_pagar_cuotas_proveedor(p_id_cuotas, v_id);
        end if;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Budgets (LogPresupuesto.Grabar).
create or replace function fn_grabar_presupuesto(p_op integer, p_id_presupuesto bigint, p_id_sucursal integer,
    p_fecha text, p_imp_total numeric, p_observaciones text, p_id_usuario text, p_id_vendedor text,
    p_id_estado integer, p_id_moneda integer)
returns table (mensaje text, id_presupuesto integer) language plpgsql as $$
declare v_id integer;
begin
    if coalesce(trim(p_id_vendedor), '') = '' or not exists (select 1 from persona where id_persona = p_id_vendedor) then
        return query select 'Seleccione el responsable del presupuesto'::text, 0; return;
    end if;
    if coalesce(p_imp_total, 0) <= 0 then
        return query select 'Ingrese el importe asignado'::text, 0; return;
    end if;
    if p_op = 2 and coalesce(p_id_presupuesto, 0) > 0 then
        update presupuesto pr set id_sucursal = p_id_sucursal, fecha = p_fecha::timestamp, imp_total = p_imp_total,
            observaciones = coalesce(p_observaciones, ''), id_vendedor = p_id_vendedor, id_estado = coalesce(p_id_estado, 1),
            id_moneda = coalesce(p_id_moneda, 1)
        where pr.id_presupuesto = p_id_presupuesto;
        v_id := p_id_presupuesto;
    else
        insert into presupuesto (id_sucursal, fecha, imp_total, observaciones, id_usuario, id_vendedor, id_estado, id_moneda)
        values (p_id_sucursal, coalesce(nullif(p_fecha, '')::timestamp, now()), p_imp_total, coalesce(p_observaciones, ''),
            p_id_usuario, p_id_vendedor, coalesce(p_id_estado, 1), coalesce(p_id_moneda, 1))
        returning presupuesto.id_presupuesto into v_id;
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Closes a shift's settlement: its movements added up by payment form (LogCaja.LiquidarCaja).
create or replace function fn_liquidar_caja(p_liquidacion_id bigint, p_id_turno integer, p_id_caja integer,
    p_id_colaborador text, p_fecha_mov text, p_fecha_liquidacion text, p_id_estado integer, p_id_usuario text)
returns table (mensaje text, liquidacion_id bigint) language plpgsql as $$
declare
    v_fecha timestamp := coalesce(nullif(p_fecha_liquidacion, '')::timestamp, now());
begin
    -- the screen may not know the settlement of the shift: the user's open one
    p_liquidacion_id := coalesce(p_liquidacion_id, fn_liquidacion_usuario(p_id_usuario, v_fecha));
    if p_liquidacion_id is null then
        return query select 'No existe turno pendiente de liquidación'::text, 0::bigint; return;
    end if;
    if exists (select 1 from liquidacion_caja l where l.liquidacion_id = p_liquidacion_id and l.liquidado) then
        return query select 'El turno ya se encuentra liquidado'::text, p_liquidacion_id; return;
    end if;
    insert into liquidacion_caja as l (liquidacion_id, id_caja, id_colaborador, id_turno, fecha_mov, fecha_liquidacion,
        imp_deposito, imp_tarjeta, imp_efectivo, imp_egreso, imp_saldo_final, id_usuario, id_estado)
    select p_liquidacion_id, p_id_caja, p_id_colaborador, p_id_turno, nullif(p_fecha_mov, '')::timestamp, v_fecha,
           coalesce(sum(v.importe_soles + v.importe_dolares) filter (where v.id_formapago = '03' and v.signo > 0), 0),
           coalesce(sum(v.importe_soles + v.importe_dolares) filter (where v.id_formapago = '02' and v.signo > 0), 0),
           coalesce(sum(v.importe_soles + v.importe_dolares) filter (where v.id_formapago = '01' and v.signo > 0), 0),
           coalesce(-sum(v.importe_soles + v.importe_dolares) filter (where v.signo < 0), 0),
           coalesce(sum(v.importe_soles + v.importe_dolares), 0), p_id_usuario, coalesce(p_id_estado, 2)
    from v_liquidacion_ventas_contado v
    where v.liquidacion_id = p_liquidacion_id
    on conflict on constraint liquidacion_caja_pkey do update set id_caja = excluded.id_caja,
        fecha_liquidacion = excluded.fecha_liquidacion, imp_deposito = excluded.imp_deposito,
        imp_tarjeta = excluded.imp_tarjeta, imp_efectivo = excluded.imp_efectivo, imp_egreso = excluded.imp_egreso,
        imp_saldo_final = excluded.imp_saldo_final;
    update turno_colaborador tc set cerrado = true where tc.liquidacion_id = p_liquidacion_id;
    return query select 'Ok'::text, p_liquidacion_id;
end $$;

-- The cash count of a settled shift: what was received and the difference (LogCaja.LiquidarTurno).
create or replace function fn_liquidar_turno(p_liquidacion_id bigint, p_imp_deposito numeric, p_imp_tarjeta numeric,
    p_imp_notaabono numeric, p_imp_efectivo numeric, p_imp_egreso numeric, p_imp_saldo_final numeric,
    p_imp_recibido numeric, p_imp_diferencia numeric)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from liquidacion_caja where liquidacion_id = p_liquidacion_id) then
        return query select 'La liquidación no existe'::text; return;
    end if;
    if exists (select 1 from liquidacion_caja where liquidacion_id = p_liquidacion_id and liquidado) then
        return query select 'El Turno ya se encuentra liquidado'::text; return;
    end if;
    update liquidacion_caja set imp_deposito = p_imp_deposito, imp_tarjeta = p_imp_tarjeta,
        imp_notaabono = p_imp_notaabono, imp_efectivo = p_imp_efectivo, imp_egreso = p_imp_egreso,
        imp_saldo_final = p_imp_saldo_final, imp_recibido = p_imp_recibido, imp_diferencia = p_imp_diferencia,
        liquidado = true
    where liquidacion_id = p_liquidacion_id;
    return query select 'Ok'::text;
end $$;

-- Expense documents and fee receipts (LogCompra.GrabarEgresos). p_detalle is the grid of
-- frmNewEgreso (item, code, description, quantity, amount, total, '+', taxed, value, tax, tax %,
-- op, state, line id); lines in state 3 are dropped.
create or replace function fn_grabar_egreso(
    p_accion text, p_id__compra bigint, p_id_compra integer, p_id_sucursal integer, p_id_proveedor text,
    p_id_direccion bigint, p_id_comprobante integer, p_serie text, p_numero text, p_fec_compra text,
    p_fec_ingsistema text, p_anio integer, p_mes integer, p_id_moneda integer, p_id_tipocambio integer,
    p_id_tipocompra integer, p_id_operacion integer, p_id_igv integer, p_id_estado integer, p_imp_bruto numeric,
    p_valor_venta numeric, p_imp_afecto numeric, p_imp_exonerado numeric, p_imp_dscto numeric,
    p_porcent_dscto numeric, p_imp_igv numeric, p_imp_total numeric, p_credito boolean, p_genera_letra boolean,
    p_id_responsable text, p_id_usuario text, p_glosa text, p_fecha_vencimiento text, p_afecto_detraccion boolean,
    p_nro_operacion_detraccion text, p_imp_detraccion numeric, p_fecha_pago text, p_egreso_movilidad boolean,
    p_detalle text, p_cuotas text, p_id_credito integer, p_nro_cuotas integer)
returns table (mensaje text, id__compra bigint) language plpgsql as $$
declare
    v_id bigint;
    r json;
begin
    if coalesce(trim(p_id_proveedor), '') = '' or not exists (select 1 from persona where id_persona = p_id_proveedor) then
        return query select 'Seleccione el proveedor'::text, 0::bigint; return;
    end if;
    if coalesce(trim(p_numero), '') = '' then
        return query select 'Ingrese el número del comprobante'::text, 0::bigint; return;
    end if;
    if json_array_length(coalesce(nullif(p_detalle, ''), '[]')::json) = 0 then
        return query select 'Agregue los conceptos del egreso'::text, 0::bigint; return;
    end if;
    if exists (select 1 from compra c where c.id_proveedor = p_id_proveedor and c.id_comprobante = p_id_comprobante
               and c.serie = coalesce(p_serie, '') and c.nro_doc_compra = p_numero and c.id_estado <> 3
               and c.id__compra <> coalesce(p_id__compra, 0)) then
        return query select ('El comprobante ' || coalesce(p_serie, '') || '-' || p_numero || ' del proveedor ya está registrado')::text, 0::bigint;
        return;
    end if;
    if p_accion = 'Update' and coalesce(p_id__compra, 0) > 0 then
        v_id := p_id__compra;
        update compra c set id_proveedor = p_id_proveedor, id_direccion = p_id_direccion, id_comprobante = p_id_comprobante,
            serie = coalesce(p_serie, ''), nro_doc_compra = p_numero, fec_compra = p_fec_compra::timestamp,
            id_moneda = coalesce(p_id_moneda, 1), id_tipocambio = p_id_tipocambio, id_tipocompra = coalesce(p_id_tipocompra, 1),
            id_operacion = coalesce(p_id_operacion, 1), id_igv = p_id_igv, id_estado = coalesce(p_id_estado, 1),
            imp_bruto = p_imp_bruto, valor_venta = p_valor_venta, imp_afecto = p_imp_afecto,
            imp_exonerado = p_imp_exonerado, imp_dscto = p_imp_dscto, porcent_dscto = p_porcent_dscto, imp_igv = p_imp_igv,
            imp_total = p_imp_total, credito = p_credito, genera_letra = p_genera_letra, id_responsable = p_id_responsable,
            glosa = coalesce(p_glosa, ''), fecha_vencimiento = nullif(p_fecha_vencimiento, '')::timestamp,
            afecto_detraccion = p_afecto_detraccion, nro_operacion_detraccion = coalesce(p_nro_operacion_detraccion, ''),
            imp_detraccion = coalesce(p_imp_detraccion, 0), fecha_pago = nullif(p_fecha_pago, '')::timestamp,
            egreso_movilidad = p_egreso_movilidad
        where c.id__compra = v_id;
        delete from det_egreso d where d.id__compra = v_id;
    else
        insert into compra (id_compra, anio, id_mes, id_empresa, id_sucursal, id_proveedor, id_direccion, id_comprobante,
            serie, nro_doc_compra, fec_compra, fec_ingalmacen, fec_ingsistema, id_moneda, id_tipocambio, id_tipocompra,
            id_operacion, id_igv, id_estado, imp_bruto, valor_venta, imp_afecto, imp_exonerado, imp_dscto, porcent_dscto,
            imp_igv, imp_total, credito, genera_letra, id_responsable, id_usuario, egreso, glosa, fecha_vencimiento,
            afecto_detraccion, nro_operacion_detraccion, imp_detraccion, fecha_pago, egreso_movilidad)
        values (fn_correlativo_compra(p_anio, p_mes, p_id_sucursal), p_anio, p_mes,
            (select s.id_empresa from sucursal s where s.id_sucursal = p_id_sucursal), p_id_sucursal, p_id_proveedor,
            p_id_direccion, p_id_comprobante, coalesce(p_serie, ''), p_numero, p_fec_compra::timestamp,
            p_fec_compra::timestamp, coalesce(nullif(p_fec_ingsistema, '')::timestamp, now()), coalesce(p_id_moneda, 1),
            p_id_tipocambio, coalesce(p_id_tipocompra, 1), coalesce(p_id_operacion, 1), p_id_igv, coalesce(p_id_estado, 1),
            p_imp_bruto, p_valor_venta, p_imp_afecto, p_imp_exonerado, p_imp_dscto, p_porcent_dscto, p_imp_igv,
            p_imp_total, p_credito, p_genera_letra, p_id_responsable, p_id_usuario, true, coalesce(p_glosa, ''),
            nullif(p_fecha_vencimiento, '')::timestamp, p_afecto_detraccion, coalesce(p_nro_operacion_detraccion, ''),
            coalesce(p_imp_detraccion, 0), nullif(p_fecha_pago, '')::timestamp, p_egreso_movilidad)
        returning compra.id__compra into v_id;
    end if;
    for r in select * from json_array_elements(p_detalle::json) loop
        continue when coalesce(trim(r->>1), '') = '' or r->>12 = '3';
        insert into det_egreso (id__compra, item, id_concepto, descripcion, cantidad, importe, total, incluye_igv, afecto,
            valor_venta, imp_igv, porc_igv, id_estado)
        values (v_id, coalesce(nullif(r->>0, '')::integer, 1), trim(r->>1), coalesce(r->>2, ''), fn_caja_num(r->>3),
            fn_caja_num(r->>4), fn_caja_num(r->>5), coalesce(r->>6, '+') = '-', coalesce((r->>7)::boolean, false), fn_caja_num(r->>8),
            fn_caja_num(r->>9), fn_caja_num(r->>10), 1);
    end loop;
    if p_credito and p_genera_letra and json_array_length(coalesce(nullif(p_cuotas, ''), '[]')::json) > 0 then
        perform fn_grabar_credito_proveedor(v_id, p_id_proveedor, p_id_sucursal, p_fec_compra, p_imp_total,
            coalesce(p_id_moneda, 1), coalesce(p_nro_cuotas, 1), p_id_usuario, p_cuotas);
    end if;
    return query select 'Ok'::text, v_id;
end $$;

-- Annuls an expense document or fee receipt (LogCompra.AnularReciboHonorarios).
create or replace function fn_anular_egreso(p_id__compra bigint, p_id_sucursal integer, p_glosa text)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from compra where id__compra = p_id__compra and egreso) then
        return query select 'El documento no existe'::text; return;
    end if;
    if exists (select 1 from compra where id__compra = p_id__compra and id_estado = 3) then
        return query select 'El documento ya está anulado'::text; return;
    end if;
    update compra set id_estado = 3, fecha_anulacion = now(),
        glosa = case when coalesce(p_glosa, '') = '' then glosa else p_glosa end
    where id__compra = p_id__compra;
    return query select 'Ok'::text;
end $$;

-- The voucher types of bank operations and fee receipts, with a series for each (in the tables of
-- the organisation module, when they are there).
do $$ begin
    insert into comprobante (id_comprobante, descripcion, descripcion_corta) values
        (43, 'OPERACION BANCARIA', 'OPB'), (44, 'RECIBO POR HONORARIOS', 'RH') on conflict do nothing;
exception when others then raise notice 'comprobante: %', sqlerrm;
end $$;
do $$ begin
    insert into config_series (id_empresa, id_sucursal, id_almacen, id_comprobante, id_tranzaccion, serie)
    values (1, 1, 1, 43, '20', '0001'), (1, 1, 1, 44, '20', 'E001') on conflict do nothing;
exception when others then raise notice 'config_series: %', sqlerrm;
end $$;

-- A supplier of services for the expense documents, with an address (in the customers module's
-- table, when it is there).
insert into persona (id_persona, tipo_documento, documento, nombres, direccion, es_proveedor)
values ('P1201', '6', '20601234561', 'SERVICIOS GENERALES EL ALBA S.A.C.', 'JR. LOS OLIVOS 450', true) on conflict do nothing;
do $$ begin
    insert into direccion (id_persona, direccion, principal) select 'P1201', 'JR. LOS OLIVOS 450', true
    where not exists (select 1 from direccion where id_persona = 'P1201');
exception when others then raise notice 'direccion: %', sqlerrm;
end $$;

-- The administrator's cash box, the one his shifts are settled in (frmLiquidacionvtacontado lists
-- the boxes assigned to the user).
insert into usuario_caja (id_usuario, id_cajabanco, predeterminado)
select '1', id_cajabanco, true from cajabanco where descripcion = 'CAJA PRINCIPAL' and not caja_banco
on conflict do nothing;

-- The cash screens of the menu.
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1201, 6, 'vista.gui.caja.frmLisEgresosDiversos', 1, 'Ingresos y egresos diversos', 'text_page'),
 (1202, 6, 'vista.gui.caja.listado.frmListDocumentosEgresos', 2, 'Documentos de egreso', 'text_page'),
 (1203, 6, 'vista.gui.caja.listado.frmListReciboPorHonorarios', 3, 'Recibos por honorarios', 'text_page'),
 (1204, 6, 'vista.gui.caja.frmListOperacionesCajaBancos', 4, 'Operaciones bancarias', 'text_page'),
 (1205, 6, 'vista.gui.caja.listado.frmListChequesBancarios', 5, 'Cheques', 'text_page'),
 (1206, 6, 'vista.gui.caja.frmLiquidacionvtacontado', 6, 'Liquidación de ventas al contado', 'text_page'),
 (1207, 6, 'vista.gui.caja.frmListArqueoCaja', 7, 'Arqueo de caja', 'text_page'),
 (1208, 9, 'Reportes.Caja.frmRendicionesCaja', 8, 'Rendiciones de caja', 'text_page'),
 (1209, 9, 'Reportes.Caja.frmReporteUtilidades', 9, 'Utilidades', 'text_page'),
 (1210, 9, 'Reportes.Caja.frmVereficacionCobranzas', 10, 'Verificación de cobranzas', 'text_page');
select fn_permiso_admin();
