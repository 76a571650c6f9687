-- Credits, receivable and payable: the credits of customers (credit sales, advances, loans) and of
-- suppliers (credit purchases, bills of exchange), their instalments and the payments that settle
-- them, with their views, functions and menu rows.

-- A date as the screens send it: yyyy-mm-dd[ hh:mm:ss] or dd/mm/yyyy.
create or replace function fn_cred_fecha(p text) returns timestamp language plpgsql immutable as $$
begin
    if coalesce(trim(p), '') = '' then
        return null;
    elsif p ~ '^\d{1,2}/\d{1,2}/\d{4}' then
        return to_timestamp(substr(p, 1, 10), 'DD/MM/YYYY')::timestamp;
    end if;
    return p::timestamp;
end $$;

-- tipo 'C' is a customer's credit, 'P' a supplier's. tipo_venta: Credito, Anticipo, Prestamo, Letra.
create table credito (
    id_credito serial primary key,
    id_sucursal integer not null references sucursal,
    tipo char(1) not null default 'C',
    id_persona varchar(20) not null references persona,
    id_comprobante integer,
    serie varchar(10) not null default '',
    numero varchar(20) not null default '',
    documento varchar(60) not null default '',
    fec_credito timestamp not null default now(),
    id_moneda integer not null default 1,
    imp_credito numeric(14,2) not null default 0,
    imp_total_documento numeric(14,2) not null default 0,
    nro_cuotas integer not null default 1,
    intervalo_cuota integer not null default 30,
    dias_gracia integer not null default 0,
    tipo_venta varchar(20) not null default 'Credito',
    genera_mora boolean not null default true,
    tasa_mora numeric(8,5) not null default 0.001,
    id_vendedor varchar(20),
    id_facturacion integer,
    id__compra bigint,
    glosa text not null default '',
    id_usuario varchar(10),
    fec_registro timestamp not null default now(),
    id_estado integer not null default 1 references estado
);

-- Instalments. saldo = cuota - credit notes - discounts - paid; the mora charged is paid apart.
create table cuota (
    id_cuota serial primary key,
    id_credito integer not null references credito on delete cascade,
    nro_cuota integer not null,
    nro_letra varchar(30) not null default '',
    fec_vencimiento timestamp not null,
    imp_capital numeric(14,2) not null default 0,
    imp_interes numeric(14,2) not null default 0,
    imp_cuota numeric(14,2) not null default 0,
    imp_nota_credito numeric(14,2) not null default 0,
    imp_dscto numeric(14,2) not null default 0,
    imp_mora numeric(14,2) not null default 0,
    imp_pagado numeric(14,2) not null default 0,
    imp_mora_pagada numeric(14,2) not null default 0,
    dias_protesto integer not null default 0,
    fec_pago timestamp,
    id_estado integer not null default 4 references estado
);

-- What each cash movement paid of each instalment.
create table pago_cuota (
    id_pago serial primary key,
    id_cuota integer not null references cuota,
    id_movimcaja integer not null references movimiento_caja,
    importe numeric(14,2) not null default 0,
    imp_mora numeric(14,2) not null default 0,
    imp_dscto numeric(14,2) not null default 0,
    fecha timestamp not null default now()
);

-- Purchases exchanged for bills of exchange.
alter table compra add column if not exists id_credito_canje integer;

create or replace function fn_cuota_saldo(c cuota) returns numeric language sql immutable as $$
    select c.imp_cuota - c.imp_nota_credito - c.imp_dscto - c.imp_pagado $$;

-- Recomputes an instalment's state (4 pending, 5 paid) and its credit's (5 when all are paid).
create or replace function fn_cuota_estado(p_id_cuota integer) returns void language plpgsql as $$
declare v_credito integer;
begin
    update cuota c set id_estado = case when fn_cuota_saldo(c) <= 0 and c.imp_mora - c.imp_mora_pagada <= 0 then 5 else 4 end,
        fec_pago = case when fn_cuota_saldo(c) <= 0 then coalesce(c.fec_pago, now()) end
    where c.id_cuota = p_id_cuota and c.id_estado in (4, 5)
    returning c.id_credito into v_credito;
    update credito cr set id_estado = case when exists (select 1 from cuota c where c.id_credito = cr.id_credito and c.id_estado = 4)
        then 1 else 5 end
    where cr.id_credito = v_credito and cr.id_estado in (1, 5);
end $$;

-- A new credit with its instalments (the credit grids of the sales, purchase and exchange screens).
-- p_layout 'V': cuota, date, capital, interest, amount, paid, balance, days, state, id, grace, op;
-- 'C': cuota, bill number, date, capital, interest, amount, paid, balance, days, state, id, op.
-- Without instalment lines, one instalment of the whole amount falls due after the interval.
create or replace function fn_credito_nuevo(p_tipo text, p_id_sucursal integer, p_id_persona text,
    p_id_comprobante integer, p_serie text, p_numero text, p_fecha timestamp, p_id_moneda integer, p_imp_credito numeric,
    p_imp_total_documento numeric, p_tipo_venta text, p_intervalo integer, p_id_vendedor text, p_id_usuario text,
    p_id_facturacion integer, p_id__compra bigint, p_glosa text, p_layout text, p_cuotas text)
returns integer language plpgsql as $$
declare
    v_id integer;
    r json;
    n integer := 0;
    v_letra boolean := p_layout = 'C';
begin
    insert into credito (id_sucursal, tipo, id_persona, id_comprobante, serie, numero, documento, fec_credito, id_moneda,
        imp_credito, imp_total_documento, tipo_venta, intervalo_cuota, id_vendedor, id_usuario, id_facturacion, id__compra, glosa)
    values (coalesce(p_id_sucursal, 1), p_tipo, p_id_persona, p_id_comprobante, coalesce(p_serie, ''), coalesce(p_numero, ''),
        trim(coalesce(fn_comprobante_corto(p_id_comprobante) || ' ', '') || coalesce(p_serie, '')
             || case when coalesce(p_numero, '') <> '' then '-' || p_numero else '' end),
        coalesce(p_fecha, now()), coalesce(p_id_moneda, 1), p_imp_credito, coalesce(p_imp_total_documento, p_imp_credito),
        coalesce(p_tipo_venta, 'Credito'), coalesce(nullif(p_intervalo, 0), 30), p_id_vendedor, p_id_usuario,
        nullif(p_id_facturacion, 0), nullif(p_id__compra, 0), coalesce(p_glosa, ''))
    returning id_credito into v_id;
    for r in select * from json_array_elements(coalesce(nullif(p_cuotas, ''), '[]')::json) loop
        continue when coalesce(fn_caja_num(r->>(case when v_letra then 5 else 4 end)), 0) <= 0;
        n := n + 1;
        insert into cuota (id_credito, nro_cuota, nro_letra, fec_vencimiento, imp_capital, imp_interes, imp_cuota)
        values (v_id, coalesce(nullif(r->>0, '')::integer, n), case when v_letra then coalesce(r->>1, '') else '' end,
            coalesce(fn_cred_fecha(r->>(case when v_letra then 2 else 1 end)), coalesce(p_fecha, now()) + n * interval '30 days'),
            fn_caja_num(r->>(case when v_letra then 3 else 2 end)), fn_caja_num(r->>(case when v_letra then 4 else 3 end)),
            fn_caja_num(r->>(case when v_letra then 5 else 4 end)));
    end loop;
    if n = 0 then
        insert into cuota (id_credito, nro_cuota, fec_vencimiento, imp_capital, imp_cuota)
        values (v_id, 1, coalesce(p_fecha, now()) + coalesce(nullif(p_intervalo, 0), 30) * interval '1 day', p_imp_credito, p_imp_credito);
        n := 1;
    end if;
    update credito set nro_cuotas = n where id_credito = v_id;
    return v_id;
end $$;

-- A loan or advance given to a customer: a new instalment of his credit (frmPrestamos).
create or replace function fn_agregar_cuota_credito(p_id_credito integer, p_nro_cuota integer, p_fecha timestamp,
    p_importe numeric)
returns void language plpgsql as $$
begin
    insert into cuota (id_credito, nro_cuota, fec_vencimiento, imp_capital, imp_cuota)
    select p_id_credito, coalesce(nullif(p_nro_cuota, 0), coalesce(max(nro_cuota), 0) + 1), p_fecha, p_importe, p_importe
    from cuota where id_credito = p_id_credito;
    update credito set imp_credito = imp_credito + p_importe, nro_cuotas = nro_cuotas + 1, id_estado = 1
    where id_credito = p_id_credito;
end $$;

-- The credit of a purchase or expense document bought on credit.
create or replace function fn_grabar_credito_proveedor(p_id__compra bigint, p_id_proveedor text, p_id_sucursal integer,
    p_fecha text, p_importe numeric, p_id_moneda integer, p_nro_cuotas integer, p_id_usuario text, p_cuotas text)
returns integer language plpgsql as $$
declare v_id integer;
begin
    update credito set id_estado = 3 where id__compra = p_id__compra and tipo = 'P' and id_estado in (1, 4)
        and not exists (select 1 from cuota c join pago_cuota pc using (id_cuota) where c.id_credito = credito.id_credito);
    v_id := fn_credito_nuevo('P', p_id_sucursal, p_id_proveedor, c.id_comprobante, c.serie, c.nro_doc_compra,
        fn_cred_fecha(p_fecha), p_id_moneda, p_importe, p_importe, 'Credito', 30, null, p_id_usuario, null, p_id__compra,
        '', 'C', p_cuotas)
    from compra c where c.id__compra = p_id__compra;
    return v_id;
end $$;

-- A payment movement's instalments: the ones listed as "id_cuota;id_credito;id_sucursal[;saldo]"
-- (the first, "0;0;0", stands for none) or the collection dialog's instalment list (Ecuota:
-- credit, instalment, branch, number, capital, interest, amount, paid, discount, credit notes, mora,
-- total mora, balance). The amount is spread over them in order, mora first; a prompt-payment
-- discount goes to their discount instead.
create or replace function fn_aplicar_pago_cuotas(p_id_movimcaja integer, p_importe numeric, p_id_cuotas text,
    p_lista text, p_pronto_pago boolean)
returns numeric language plpgsql as $$
declare
    v_resto numeric := coalesce(p_importe, 0);
    r record;
    v_mora numeric;
    v_pago numeric;
    v_dscto numeric;
    c cuota;
begin
    for r in
        select (e->>1)::integer as id_cuota, fn_caja_num(e->>10) as mora, ord
        from json_array_elements(coalesce(nullif(p_lista, ''), '[]')::json) with ordinality x(e, ord)
        where coalesce((e->>1)::integer, 0) > 0
        union all
        select split_part(t, ';', 1)::integer, null, 1000 + ord
        from unnest(string_to_array(coalesce(p_id_cuotas, ''), ',')) with ordinality u(t, ord)
        where coalesce(nullif(p_lista, ''), '[]') = '[]' and split_part(t, ';', 1) ~ '^[0-9]+$'
          and split_part(t, ';', 1)::integer > 0
        order by ord
    loop
        select * into c from cuota where id_cuota = r.id_cuota for update;
        continue when not found or c.id_estado not in (4, 5);
        if r.mora is not null then
            update cuota set imp_mora = imp_mora_pagada + r.mora where id_cuota = c.id_cuota returning * into c;
        end if;
        v_dscto := case when p_pronto_pago then least(v_resto, greatest(fn_cuota_saldo(c), 0)) else 0 end;
        v_resto := v_resto - v_dscto;
        if v_dscto > 0 then
            update cuota set imp_dscto = imp_dscto + v_dscto where id_cuota = c.id_cuota returning * into c;
        end if;
        v_mora := least(v_resto, greatest(c.imp_mora - c.imp_mora_pagada, 0));
        v_resto := v_resto - v_mora;
        v_pago := least(v_resto, greatest(fn_cuota_saldo(c), 0));
        v_resto := v_resto - v_pago;
        if v_mora + v_pago + v_dscto > 0 then
            update cuota set imp_pagado = imp_pagado + v_pago, imp_mora_pagada = imp_mora_pagada + v_mora
            where id_cuota = c.id_cuota;
            insert into pago_cuota (id_cuota, id_movimcaja, importe, imp_mora, imp_dscto)
            values (c.id_cuota, p_id_movimcaja, v_pago, v_mora, v_dscto);
            perform fn_cuota_estado(c.id_cuota);
            update movimiento_caja m set nrocuota = c.nro_cuota, id_credito = c.id_credito,
                id_sucursal_credito = (select id_sucursal from credito where id_credito = c.id_credito)
            where m.id_movimcaja = p_id_movimcaja and coalesce(m.id_credito, 0) = 0;
        end if;
    end loop;
    return v_resto;
end $$;

-- The supplier instalments that a cheque pays (fn_registrar_cheque).
create or replace function fn_pagar_cuotas_proveedor(p_id_cuotas text, p_id_movimcaja integer) returns void
language plpgsql as $$
begin
    perform fn_aplicar_pago_cuotas(p_id_movimcaja, (select imp_movimiento from movimiento_caja where id_movimcaja = p_id_movimcaja),
        p_id_cuotas, null, false);
end $$;

-- A payment of instalments: the cash movement, its payment lines and what it settles
-- (LogCaja.Amortizarcuotas, AmortizarcuotasPagos, AmortizarCreditos). p_signo is 1 for what a
-- customer pays, -1 for what is paid to a supplier; a prompt-payment discount moves no cash (0).
create or replace function fn_amortizar_cuotas(p_signo integer, p_id_caja integer, p_id_vendedor text,
    p_serie text, p_numero text, p_fecha text, p_imp_mora numeric, p_imp_movimiento numeric, p_imp_recibido numeric,
    p_imp_vuelto numeric, p_glosa text, p_id_comprobante integer, p_id_moneda integer, p_id_tipocambio integer,
    p_id_sucursal integer, p_id_usuario text, p_doc_referencia text, p_id_tranzaccion text, p_id_turno integer,
    p_id_cuentabanco integer, p_id_concepto text, p_id_persona text, p_doc_persona text, p_nom_persona text,
    p_id_usuario_autoriza text, p_liquidacion_id bigint, p_pronto_pago boolean, p_pagos text, p_id_cuotas text,
    p_lista text, p_op_cred integer default 0)
returns table (mensaje text, id_movimcaja integer) language plpgsql as $$
declare
    v_id integer;
    v_fecha timestamp := coalesce(fn_cred_fecha(p_fecha), now());
    v_persona text := nullif(trim(coalesce(p_id_persona, '')), '');
begin
    if coalesce(p_imp_movimiento, 0) <= 0 then
        return query select 'No se puede registrar un pago con monto amortizable 0'::text, 0; return;
    end if;
    if v_persona is null then
        select cr.id_persona into v_persona from cuota c join credito cr using (id_credito)
        where c.id_cuota = coalesce((select (e->>1)::integer from json_array_elements(coalesce(nullif(p_lista, ''), '[]')::json) e limit 1),
            (select split_part(t, ';', 1)::integer from unnest(string_to_array(coalesce(p_id_cuotas, ''), ',')) t
             where split_part(t, ';', 1) ~ '^[0-9]+$' and split_part(t, ';', 1)::integer > 0 limit 1));
    end if;
    if v_persona is null then
        return query select 'Seleccione las cuotas a pagar'::text, 0; return;
    end if;
    insert into movimiento_caja (id_sucursal, id_caja, id_comprobante, serie, numero, fecha_mov, id_tranzaccion, id_concepto,
        id_persona, doc_persona, nom_persona, id_vendedor, signo, imp_movimiento, imp_recibido, imp_vuelto, imp_mora,
        id_moneda, id_tipocambio, glosa, doc_referencia, id_usuario, id_turno, liquidacion_id, id_cuentabanco,
        id_usuario_autoriza, nrocuota, id_tipoventa, op_cred)
    select coalesce(nullif(p_id_sucursal, 0), 1), p_id_caja, p_id_comprobante, p_serie, p_numero, v_fecha,
        coalesce(p_id_tranzaccion, '35'), nullif(p_id_concepto, ''), pe.id_persona,
        coalesce(nullif(p_doc_persona, ''), pe.documento), coalesce(nullif(p_nom_persona, ''), pe.nombres), p_id_vendedor,
        case when p_pronto_pago then 0 else p_signo end, p_imp_movimiento, coalesce(p_imp_recibido, 0), coalesce(p_imp_vuelto, 0), coalesce(p_imp_mora, 0),
        coalesce(p_id_moneda, 1), p_id_tipocambio, coalesce(p_glosa, ''), coalesce(p_doc_referencia, ''), p_id_usuario,
        nullif(p_id_turno, 0), coalesce(p_liquidacion_id, fn_liquidacion_usuario(p_id_usuario, v_fecha)),
        nullif(p_id_cuentabanco, 0), nullif(nullif(trim(coalesce(p_id_usuario_autoriza, '')), ''), '0'), 0, 2, coalesce(p_op_cred, 0)
    from persona pe where pe.id_persona = v_persona
    returning movimiento_caja.id_movimcaja into v_id;
    perform fn_grabar_pagos_movimiento(v_id, p_pagos);
    perform fn_aplicar_pago_cuotas(v_id, p_imp_movimiento, p_id_cuotas, p_lista, coalesce(p_pronto_pago, false));
    perform fn_caja_correlativo(p_id_comprobante, p_serie, p_numero, coalesce(nullif(p_id_sucursal, 0), 1));
    return query select 'Ok'::text, v_id;
end $$;

-- Views, with their columns in the order in which the screens read them.

-- Instalments with their amounts: 0 number, 1 due date, 2 capital, 3 interest, 4 amount, 5 credit
-- notes, 6 discounts, 7 pending mora, 8 paid, 9 balance, 10 state, 11 days overdue, 12 instalment,
-- 13 credit, 14 branch, 15 currency, 16 instalment (text), 17 total with mora, 18 bill number, 19 state id.
create view v_cuotas_x_cobrar as
select c.nro_cuota, c.fec_vencimiento, c.imp_capital, c.imp_interes, c.imp_cuota, c.imp_nota_credito, c.imp_dscto,
       c.imp_mora - c.imp_mora_pagada as mora, c.imp_pagado + c.imp_mora_pagada as pagos,
       fn_cuota_saldo(c) + c.imp_mora - c.imp_mora_pagada as saldo, e.descripcion as estado,
       greatest(current_date - c.fec_vencimiento::date, 0) as dias, c.id_cuota, c.id_credito, cr.id_sucursal as id_sucursal_credito,
       cr.id_moneda, c.id_cuota::text as cuota, c.imp_cuota + c.imp_mora as imp_total, c.nro_letra, c.id_estado,
       c.id_cuota as id_cuotas, cr.tipo, cr.id_persona, cr.id__compra, coalesce(cr.id_facturacion::text, cr.id__compra::text, '') as id_facturacion
from cuota c join credito cr using (id_credito)
join estado e on e.id_estado = c.id_estado
where c.id_estado <> 3;

-- v__cuotas__x__cobrar__nc__compras: the purchases module's (10_compras.sql).

-- Credits: 0 document, 1 date, 2 customer, 3 next due date, 4 currency, 5 amount, 6 paid,
-- 7 balance, 8 document total, 9 kind of sale, 10 instalments, 11 days overdue, 12 customer id,
-- 13 seller, 14 credit id, 15 branch, 16 currency id, 17 mora, 18 seller id, 19 customer's
-- document, 20 state, 21 state id.
create view v_creditos as
select cr.documento, cr.fec_credito, p.nombres as cliente,
       coalesce(min(c.fec_vencimiento) filter (where c.id_estado = 4), max(c.fec_vencimiento)) as vencimiento,
       fn_moneda_simbolo(cr.id_moneda) as moneda, cr.imp_credito,
       coalesce(sum(c.imp_pagado + c.imp_mora_pagada) filter (where c.id_estado <> 3), 0) as pagos,
       coalesce(sum(fn_cuota_saldo(c) + c.imp_mora - c.imp_mora_pagada) filter (where c.id_estado <> 3), 0) as saldo,
       cr.imp_total_documento, cr.tipo_venta, cr.nro_cuotas,
       coalesce(max(greatest(current_date - c.fec_vencimiento::date, 0)) filter (where c.id_estado = 4), 0) as dias,
       cr.id_persona as id_cliente, coalesce(v.nombres, '') as vendedor, cr.id_credito, cr.id_sucursal as id_sucursal_credito,
       cr.id_moneda, coalesce(sum(c.imp_mora - c.imp_mora_pagada) filter (where c.id_estado <> 3), 0) as mora,
       coalesce(cr.id_vendedor, '') as id_vendedor, p.documento as doc_cliente, e.descripcion as estado, cr.id_estado,
       s.id_empresa, cr.id_sucursal, cr.tipo, cr.id__compra, cr.id_facturacion, cr.glosa
from credito cr join persona p on p.id_persona = cr.id_persona
join sucursal s on s.id_sucursal = cr.id_sucursal
join estado e on e.id_estado = cr.id_estado
left join persona v on v.id_persona = cr.id_vendedor
left join cuota c on c.id_credito = cr.id_credito
group by cr.id_credito, p.nombres, p.documento, v.nombres, e.descripcion, s.id_empresa;

create view v_creditos_x_cobrar as
select * from v_creditos where tipo = 'C' and id_estado <> 3;
create view v_creditos_x_cobrar_r as select * from v_creditos_x_cobrar;

-- The supplier's credits, in the same layout: the customer is the supplier.
create view v_creditos_x_pagar as
select documento, fec_credito, cliente as proveedor, vencimiento, moneda, imp_credito, pagos, saldo, imp_total_documento,
       tipo_venta, nro_cuotas, dias, id_cliente as id_proveedor, vendedor, id_credito, id_sucursal_credito, id_moneda, mora,
       id_vendedor, doc_cliente as doc_proveedor, estado, id_estado, id_empresa, id_sucursal, id__compra
from v_creditos where tipo = 'P' and id_estado <> 3;
create view v_cuentas_x_pagar as select * from v_creditos_x_pagar;

-- The payments of an instalment: 0 document, 1 date, 2 amount, 3 currency, 4 cash box,
-- 5 receipt, 6 movement amount.
create view v_deppagoscuotas as
select coalesce(fn_comprobante_corto(m.id_comprobante) || ' ', '') || coalesce(m.serie, '') || '-' || coalesce(m.numero, '') as documento,
       m.fecha_mov, pc.importe + pc.imp_mora as monto, fn_moneda_simbolo(m.id_moneda) as moneda,
       coalesce(fn_caja_desc(m.id_caja), '') as caja, m.doc_referencia, m.imp_movimiento,
       pc.id_cuota as id_cuotas, c.id_credito, cr.id_sucursal as id_sucursal_credito, m.id_movimcaja, pc.imp_dscto
from pago_cuota pc join cuota c using (id_cuota) join credito cr using (id_credito)
join movimiento_caja m on m.id_movimcaja = pc.id_movimcaja
where m.id_estado <> 3;

-- Instalments of the customers by seller, for the collectors' report.
create view V__CUOTAS__X__COBRAR as
select cr.documento, cr.fec_credito, p.documento as doc_cliente, p.nombres as cliente, c.nro_cuota, c.fec_vencimiento,
       fn_moneda_simbolo(cr.id_moneda) as moneda, c.imp_cuota, c.imp_pagado + c.imp_mora_pagada as pagos,
       c.imp_mora - c.imp_mora_pagada as mora, fn_cuota_saldo(c) + c.imp_mora - c.imp_mora_pagada as saldo_debito,
       coalesce(cr.id_vendedor, '') as id_vendedor, coalesce(v.nombres, '') as vendedor, s.id_empresa, cr.id_sucursal,
       greatest(current_date - c.fec_vencimiento::date, 0) as dias, c.id_cuota, cr.id_credito
from cuota c join credito cr using (id_credito) join persona p on p.id_persona = cr.id_persona
join sucursal s on s.id_sucursal = cr.id_sucursal left join persona v on v.id_persona = cr.id_vendedor
where cr.tipo = 'C' and c.id_estado <> 3 and cr.id_estado <> 3;

-- The customers' pending instalments, for the pending bills report: 0 document, 1 customer,
-- 8 voucher, 9 series, 10 number, 11 sale date, 13 currency, 14 sale amount, 17 instalment,
-- 18 paid, 20 balance, 21 instalment number, 25 the credit's state, 30 discount, 31 last payment date,
-- 32 the bill's draw date (the credit's).
create view v_letras_pendientes_x_cobrar as
select p.documento as doc_cliente, p.nombres as cliente, cr.documento, c.nro_letra, cr.tipo_venta, cr.id_credito,
       c.id_cuota, cr.id_persona as id_cliente, coalesce(fn_comprobante_corto(cr.id_comprobante), '') as tipo, cr.serie,
       cr.numero, cr.fec_credito::date as fec_venta, c.fec_vencimiento, fn_moneda_simbolo(cr.id_moneda) as moneda,
       cr.imp_total_documento as imp_venta, c.imp_capital, c.imp_interes, c.imp_cuota, c.imp_pagado + c.imp_mora_pagada as imp_pago,
       c.imp_mora - c.imp_mora_pagada as mora, fn_cuota_saldo(c) + c.imp_mora - c.imp_mora_pagada as imp_saldo,
       c.nro_cuota, greatest(current_date - c.fec_vencimiento::date, 0) as dias, e.descripcion as estado, cr.id_estado,
       s.id_empresa, cr.id_sucursal, cr.fec_credito, coalesce(v.nombres, '') as vendedor, c.imp_nota_credito, c.imp_dscto,
       (select max(pc.fecha) from pago_cuota pc where pc.id_cuota = c.id_cuota) as fec_movimiento, cr.fec_credito as fecha_giro
from cuota c join credito cr using (id_credito) join persona p on p.id_persona = cr.id_persona
join sucursal s on s.id_sucursal = cr.id_sucursal join estado e on e.id_estado = c.id_estado
left join persona v on v.id_persona = cr.id_vendedor
where cr.tipo = 'C' and c.id_estado <> 3 and cr.id_estado <> 3;

create view v_letras_pendientes_x_cobrar_t as select * from v_letras_pendientes_x_cobrar;

-- A supplier's statement, one row per instalment: 0 bill, 1 document, 2 issue date, 3 days,
-- 4 currency, 5 supplier, 6 due date, 7 charge, 8 paid, 9 balance, 21 supplier's tax id, 24 bank.
create view v_estado_cuenta_proveedor as
select c.nro_letra as letra, cr.documento, cr.fec_credito::date as fec_emision,
       greatest(current_date - c.fec_vencimiento::date, 0) as dias, fn_moneda_simbolo(cr.id_moneda) as moneda,
       p.nombres as proveedor, c.fec_vencimiento::date as fec_venc, c.imp_cuota as cargo,
       c.imp_pagado + c.imp_nota_credito + c.imp_dscto as abono, fn_cuota_saldo(c) as saldo, c.nro_cuota, c.id_cuota,
       cr.id_credito, cr.tipo_venta, e.descripcion as estado, c.id_estado, cr.id_moneda, s.id_empresa, cr.serie, cr.numero,
       cr.glosa, p.documento as ruc, cr.id_sucursal as _id_sucursal_credito, cr.id_persona as _id_proveedor,
       ''::text as banco, cr.fec_credito, c.fec_vencimiento
from cuota c join credito cr using (id_credito) join persona p on p.id_persona = cr.id_persona
join sucursal s on s.id_sucursal = cr.id_sucursal join estado e on e.id_estado = c.id_estado
where cr.tipo = 'P' and c.id_estado <> 3 and cr.id_estado <> 3;

create view v_estado_cuenta_proveedor_r as select * from v_estado_cuenta_proveedor;

create function fn_estado_cuenta_proveedor(p_desde date, p_hasta date) returns setof v_estado_cuenta_proveedor
language sql stable as $$
    select * from v_estado_cuenta_proveedor where fec_credito::date between p_desde and p_hasta order by proveedor, fec_credito $$;

-- The supplier's purchases on credit not yet exchanged for bills: 0 purchase, 1 year, 2 month,
-- 3 document, 4 supplier, 5 currency, 6 balance, 7 date, 8 number, 9 branch, 10 supplier id,
-- 11 tax id, 12 days of credit, 13 date (frmSearchDoccomprascreditos shows 3, 5, 6, 12, 13).
create view v_compras_x_canjear as
select g.id__compra, g.anio, g.id_mes,
       coalesce(fn_comprobante_corto(g.id_comprobante) || ' ', '') || g.serie || '-' || g.nro_doc_compra as documento,
       p.nombres as proveedor, fn_moneda_simbolo(g.id_moneda) as moneda,
       coalesce((select sum(fn_cuota_saldo(c)) from credito cr join cuota c using (id_credito)
                 where cr.id__compra = g.id__compra and cr.tipo = 'P' and cr.id_estado <> 3 and c.id_estado <> 3), g.imp_total) as saldo,
       g.fec_compra::date as fecha, g.id_compra, g.id_sucursal, g.id_proveedor, p.documento as doc_proveedor,
       g.dias_credito, g.fec_compra
from compra g join persona p on p.id_persona = g.id_proveedor
where g.credito and g.id_estado <> 3 and g.id_credito_canje is null;

-- The mora of an instalment on a date: its credit's daily rate on the balance, for each day past
-- due after the days of grace (LogCreditos.CalcularMora).
create or replace function fn_calcular_mora(p_id_cuota integer, p_fecha text)
returns table (mensaje text, imp_mora numeric) language plpgsql as $$
declare
    c cuota;
    cr credito;
    v_dias integer;
begin
    select * into c from cuota where id_cuota = p_id_cuota;
    if not found then
        return query select 'La cuota no existe'::text, 0::numeric; return;
    end if;
    select * into cr from credito where id_credito = c.id_credito;
    v_dias := coalesce(fn_cred_fecha(p_fecha), now())::date - c.fec_vencimiento::date - cr.dias_gracia;
    return query select 'Ok'::text,
        case when cr.genera_mora and v_dias > 0 then round(greatest(fn_cuota_saldo(c), 0) * cr.tasa_mora * v_dias, 2)
             else 0 end + c.imp_mora_pagada;
end $$;

-- Changes an instalment: its bill number, due date and amounts (LogCreditos.ActualizarCuotaCobranza).
create or replace function fn_actualizar_cuota(p_id_cuota integer, p_id_credito integer, p_nro_letra text,
    p_fec_vencimiento text, p_imp_cuota numeric, p_imp_interes numeric, p_imp_capital numeric)
returns table (mensaje text) language plpgsql as $$
declare c cuota;
begin
    select * into c from cuota where id_cuota = p_id_cuota and id_credito = p_id_credito;
    if not found then
        return query select 'La cuota no existe'::text; return;
    end if;
    if coalesce(p_imp_cuota, 0) <= 0 then
        return query select 'Ingrese el importe de la cuota'::text; return;
    end if;
    if p_imp_cuota < c.imp_pagado + c.imp_nota_credito + c.imp_dscto then
        return query select 'El importe de la cuota no puede ser menor a lo ya pagado'::text; return;
    end if;
    update cuota set nro_letra = coalesce(p_nro_letra, ''), fec_vencimiento = coalesce(fn_cred_fecha(p_fec_vencimiento), fec_vencimiento),
        imp_cuota = p_imp_cuota, imp_interes = coalesce(p_imp_interes, 0), imp_capital = coalesce(p_imp_capital, p_imp_cuota)
    where id_cuota = p_id_cuota;
    update credito cr set imp_credito = (select sum(imp_cuota) from cuota where id_credito = cr.id_credito and id_estado <> 3)
    where cr.id_credito = p_id_credito;
    perform fn_cuota_estado(p_id_cuota);
    return query select 'Ok'::text;
end $$;

-- Annuls a credit without payments; the purchases it exchanged are free again (LogCreditos.AnularCredito).
create or replace function fn_anular_credito(p_id_credito integer, p_id_sucursal integer, p_glosa text)
returns table (mensaje text) language plpgsql as $$
begin
    if not exists (select 1 from credito where id_credito = p_id_credito) then
        return query select 'El crédito no existe'::text; return;
    end if;
    if exists (select 1 from credito where id_credito = p_id_credito and id_estado = 3) then
        return query select 'El crédito ya está anulado'::text; return;
    end if;
    if exists (select 1 from pago_cuota pc join cuota c using (id_cuota) join movimiento_caja m using (id_movimcaja)
               where c.id_credito = p_id_credito and m.id_estado <> 3) then
        return query select 'El crédito tiene pagos registrados, no se puede anular'::text; return;
    end if;
    update cuota set id_estado = 3 where id_credito = p_id_credito;
    update credito set id_estado = 3, glosa = trim(glosa || ' ANULADO POR ' || coalesce(p_glosa, '')) where id_credito = p_id_credito;
    update compra set id_credito_canje = null where id_credito_canje = p_id_credito;
    return query select 'Ok'::text;
end $$;

-- A customer's advance: the money received and the advance that stands for it (LogCaja.Adelantos),
-- or more money into an advance he has (LogCaja.AdelantoCuota, p_id_credito the advance).
create or replace function fn_grabar_anticipo(p_id_credito integer, p_id_caja integer, p_id_vendedor text,
    p_id_sucursal integer, p_serie text, p_numero text, p_fecha text, p_imp_movimiento numeric, p_imp_recibido numeric,
    p_imp_vuelto numeric, p_glosa text, p_id_comprobante integer, p_id_moneda integer, p_id_tipocambio integer,
    p_id_usuario text, p_doc_referencia text, p_id_turno integer, p_id_concepto text, p_pagos text, p_id_persona text)
returns table (mensaje text, id_movimcaja integer, id_credito integer) language plpgsql as $$
declare
    v_mov integer;
    v_cred integer := nullif(p_id_credito, 0);
    v_fecha timestamp := coalesce(fn_cred_fecha(p_fecha), now());
begin
    if coalesce(trim(p_id_persona), '') = '' or not exists (select 1 from persona where id_persona = p_id_persona) then
        return query select 'Seleccione el cliente del anticipo'::text, 0, 0; return;
    end if;
    if coalesce(p_imp_movimiento, 0) <= 0 then
        return query select 'Ingrese el importe del anticipo'::text, 0, 0; return;
    end if;
    if v_cred is not null and not exists (select 1 from credito c where c.id_credito = v_cred and c.tipo_venta = 'Anticipo'
                                          and c.id_persona = p_id_persona and c.id_estado <> 3) then
        return query select 'El anticipo seleccionado no es del cliente'::text, 0, 0; return;
    end if;
    insert into movimiento_caja (id_sucursal, id_caja, id_comprobante, serie, numero, fecha_mov, id_tranzaccion, id_concepto,
        id_persona, doc_persona, nom_persona, id_vendedor, signo, imp_movimiento, imp_recibido, imp_vuelto, id_moneda,
        id_tipocambio, glosa, doc_referencia, id_usuario, id_turno, liquidacion_id, nrocuota)
    select coalesce(nullif(p_id_sucursal, 0), 1), p_id_caja, p_id_comprobante, p_serie, p_numero, v_fecha, '36', p_id_concepto,
        pe.id_persona, pe.documento, pe.nombres, p_id_vendedor, 1, p_imp_movimiento, coalesce(p_imp_recibido, 0),
        coalesce(p_imp_vuelto, 0), coalesce(p_id_moneda, 1), p_id_tipocambio, coalesce(p_glosa, ''),
        coalesce(p_doc_referencia, ''), p_id_usuario, nullif(p_id_turno, 0), fn_liquidacion_usuario(p_id_usuario, v_fecha), 0
    from persona pe where pe.id_persona = p_id_persona
    returning movimiento_caja.id_movimcaja into v_mov;
    perform fn_grabar_pagos_movimiento(v_mov, p_pagos);
    if v_cred is null then
        v_cred := fn_credito_nuevo('C', coalesce(nullif(p_id_sucursal, 0), 1), p_id_persona, p_id_comprobante, p_serie, p_numero,
            v_fecha, p_id_moneda, p_imp_movimiento, p_imp_movimiento, 'Anticipo', 30, p_id_vendedor, p_id_usuario, null, null,
            coalesce(p_glosa, ''), 'V', null);
    else
        perform fn_agregar_cuota_credito(v_cred, null, v_fecha, p_imp_movimiento);
        update credito set imp_total_documento = imp_total_documento + p_imp_movimiento where credito.id_credito = v_cred;
    end if;
    update movimiento_caja m set id_credito = v_cred, id_sucursal_credito = coalesce(nullif(p_id_sucursal, 0), 1)
    where m.id_movimcaja = v_mov;
    perform fn_caja_correlativo(p_id_comprobante, p_serie, p_numero, coalesce(nullif(p_id_sucursal, 0), 1));
    return query select 'Ok'::text, v_mov, v_cred;
end $$;

-- Purchases exchanged for bills of exchange (LogCompra.GrabarCanje). p_docs is the grid of the
-- chosen documents (selected, document, amount, year, branch, purchase, ...); p_letras the bills
-- (instalment, bill, unique number, date, capital, interest, amount, ...).
create or replace function fn_grabar_canje(p_fecha text, p_imp_credito numeric, p_intervalo integer, p_id_sucursal integer,
    p_dias_protesto integer, p_docs text, p_letras text, p_id_usuario text)
returns table (mensaje text, id_credito integer) language plpgsql as $$
declare
    v_id integer;
    v_compras bigint[];
    v_proveedor text;
    v_letras text;
begin
    select array_agg((d->>5)::bigint) into v_compras from json_array_elements(coalesce(nullif(p_docs, ''), '[]')::json) d
    where coalesce(d->>5, '') ~ '^[0-9]+$';
    if v_compras is null then
        return query select 'Seleccione los documentos que seran canjeados por letras'::text, 0; return;
    end if;
    if exists (select 1 from compra where id__compra = any (v_compras) and id_credito_canje is not null) then
        return query select 'Uno de los documentos ya fue canjeado por letras'::text, 0; return;
    end if;
    select min(id_proveedor) into v_proveedor from compra where id__compra = any (v_compras)
    having count(distinct id_proveedor) = 1;
    if v_proveedor is null then
        return query select 'Los documentos deben ser de un mismo proveedor'::text, 0; return;
    end if;
    if json_array_length(coalesce(nullif(p_letras, ''), '[]')::json) = 0 or coalesce(p_imp_credito, 0) <= 0 then
        return query select 'Genere las letras del canje'::text, 0; return;
    end if;
    -- the bills' grid: number, bill, unique number, date, capital, interest, amount -> the 'C' layout
    select json_agg(json_build_array(e->>0, e->>1, e->>3, e->>4, e->>5, e->>6))::text into v_letras
    from json_array_elements(p_letras::json) e;
    v_id := fn_credito_nuevo('P', coalesce(nullif(p_id_sucursal, 0), 1), v_proveedor, null, 'LT', '', fn_cred_fecha(p_fecha), 1,
        p_imp_credito, p_imp_credito, 'Letra', p_intervalo, null, p_id_usuario, null, null,
        'CANJE DE ' || (select string_agg(coalesce(fn_comprobante_corto(id_comprobante) || ' ', '') || serie || '-' || nro_doc_compra, ', ')
                        from compra where id__compra = any (v_compras)), 'C', v_letras);
    update credito set documento = 'LT-' || lpad(v_id::text, 7, '0') where credito.id_credito = v_id;
    update cuota set dias_protesto = coalesce(p_dias_protesto, 0) where cuota.id_credito = v_id;
    update compra set id_credito_canje = v_id where id__compra = any (v_compras);
    -- the exchanged purchases' own credits are settled by the bills
    update cuota set id_estado = 3 where cuota.id_credito in (select cr.id_credito from credito cr where cr.id__compra = any (v_compras)
        and cr.tipo = 'P' and cr.id_credito <> v_id);
    update credito set id_estado = 3 where id__compra = any (v_compras) and tipo = 'P' and credito.id_credito <> v_id;
    return query select 'Ok'::text, v_id;
end $$;

-- The bank accounts of the suppliers, where their bills are paid (frmListCuentaBancariaProveedor).
create table cuenta_bancaria_persona (
    id_cuenta serial primary key,
    id_persona varchar(20) not null references persona,
    banco varchar(120) not null,
    nro_cuenta varchar(40) not null,
    id_moneda integer not null default 1,
    id_estado integer not null default 1 references estado
);
create view v_cuenta_bancaria_persona as
select id_cuenta, banco, nro_cuenta, fn_moneda_simbolo(id_moneda) as moneda, id_persona, id_moneda, id_estado
from cuenta_bancaria_persona where id_estado = 1;
insert into cuenta_bancaria_persona (id_persona, banco, nro_cuenta) values ('P1201', 'BANCO DE CREDITO DEL PERU', '191-7654321-0-55');

-- A customer with a credit sale in three instalments, and the service supplier's expense on
-- credit, so that the lists show something.
insert into persona (id_persona, tipo_documento, documento, nombres, direccion, es_cliente)
values ('P1301', '1', '41234568', 'CLIENTE DE CREDITO DEMO', 'AV. LOS LIRIOS 220', true) on conflict do nothing;
insert into direccion (id_persona, direccion, principal) select 'P1301', 'AV. LOS LIRIOS 220', true
    where not exists (select 1 from direccion where id_persona = 'P1301');
select fn_credito_nuevo('C', 1, 'P1301', null, 'F001', '0000101', now()::timestamp - interval '40 days', 1, 300, 300, 'Credito',
    30, '00000005', '1', null, null, 'Venta al crédito', 'V',
    json_build_array(json_build_array(1, to_char(now() - interval '10 days', 'DD/MM/YYYY'), 100, 0, 100),
                     json_build_array(2, to_char(now() + interval '20 days', 'DD/MM/YYYY'), 100, 0, 100),
                     json_build_array(3, to_char(now() + interval '50 days', 'DD/MM/YYYY'), 100, 0, 100))::text)
where not exists (select 1 from credito where id_persona = 'P1301');
select fn_credito_nuevo('P', 1, 'P1201', null, 'E001', '0000777', now()::timestamp - interval '5 days', 1, 500, 500, 'Credito',
    30, null, '1', null, null, 'Servicio al crédito', 'C',
    json_build_array(json_build_array(1, 'L-01', to_char(now() + interval '25 days', 'DD/MM/YYYY'), 250, 0, 250),
                     json_build_array(2, 'L-02', to_char(now() + interval '55 days', 'DD/MM/YYYY'), 250, 0, 250))::text)
where not exists (select 1 from credito where id_persona = 'P1201' and tipo = 'P');

-- The receipts of collections (transaction 32) that the collection, advance and touch screens
-- number from: RBO and RBC, series 0001; and the administrator's series for touch collections
-- (process 16).
insert into config_series (id_empresa, id_sucursal, id_almacen, id_comprobante, id_tranzaccion, serie, plantilla, plantilla_a4)
select id_empresa, id_sucursal, id_almacen, id_comprobante, '32', serie, plantilla, plantilla_a4
from config_series where id_comprobante in (10, 11) and id_tranzaccion in ('30', '31') and serie = '0001'
on conflict do nothing;
insert into usuario_serie (id_usuario, id_sucursal, id_proceso, id_comprobante, serie, predeterminado)
select '1', 1, 16, 11, '0001', true
where not exists (select 1 from usuario_serie where id_usuario = '1' and id_proceso = 16);

-- The credit screens of the menu.
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1301, 7, 'vista.gui.creditos.frmGestionCtasxCobrar', 1, 'Gestión de cuentas por cobrar', 'text_page'),
 (1302, 7, 'vista.gui.creditos.frmCanjeFacturaLetrasCompras', 2, 'Canje de facturas por letras', 'text_page'),
 (1303, 7, 'vista.gui.creditos.frmAnularFacturaLetrasCompras', 3, 'Anular canje de letras', 'text_page'),
 (1304, 9, 'Reportes.Creditos.LetrasPendientesPago', 11, 'Letras pendientes de pago', 'text_page'),
 (1305, 9, 'Reportes.Creditos.frmCreditosPorVendedor', 12, 'Créditos por vendedor', 'text_page'),
 (1306, 9, 'Reportes.Creditos.frmEstadoCuentaXCliente', 13, 'Estado de cuenta por cliente', 'text_page'),
 (1307, 9, 'Reportes.Creditos.Proveedores.frmCuentasPorPagarAgrupado', 14, 'Cuentas por pagar agrupado', 'text_page'),
 (1308, 9, 'Reportes.Creditos.Proveedores.frmEstadoCuentaAlaFecha', 15, 'Estado de cuenta de proveedor', 'text_page'),
 (1309, 9, 'Reportes.Creditos.Proveedores.frmListComprasPendienteCanje', 16, 'Compras pendientes de canje', 'text_page');
select fn_permiso_admin();
