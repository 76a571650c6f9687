-- Electronic invoicing: the state of sending of the sales documents (facturacion of
-- 06_ventas.sql, also credit and debit notes) and of the remission guides, the daily summaries of
-- receipts (resumen_boletas and their lines), the views that the sending classes of package BelmeRa
-- read, the functions that store the service's answers, and the menu rows (18xx).

-- ---------------------------------------------------------------------------------------------
-- State of sending on the sales documents. estado_sunat: PENDIENTE (not sent), GENERADO (signed by
-- the service), ACEPTADO, RECHAZADO, or ENVIADO EN RESUMEN (a receipt reported in a daily summary).
-- ---------------------------------------------------------------------------------------------
alter table facturacion
    add column if not exists estado_sunat varchar(30) not null default 'PENDIENTE',
    add column if not exists status_sunat boolean not null default false,
    add column if not exists code_sunat varchar(10),
    add column if not exists mensaje_sunat text,
    add column if not exists ticket_sunat varchar(60),
    add column if not exists digest_value varchar(200),
    add column if not exists signature_value text,
    add column if not exists fecha_envio timestamp,
    add column if not exists id_resumen integer,
    -- The document a credit or debit note corrects, and its motive (as 09_notas.sql adds them).
    add column if not exists id_motivonotacredito varchar(2),
    add column if not exists motivo_nota text,
    add column if not exists id_facturacion_ref integer,
    add column if not exists id_sucursal_ref integer;

-- The sales lists show a placeholder for the state and the message of sending (columns estado_sunat
-- and mensaje_sunat of v_listar_cabecera_facturacion): every
-- view over facturacion f that carries the placeholders now shows the document's own values.
do $$
declare v record; d text;
begin
    for v in select c.relname from pg_class c join pg_namespace n on n.oid = c.relnamespace
             where c.relkind = 'v' and n.nspname = 'public' loop
        d := pg_get_viewdef(v.relname::regclass);
        if d like '%''PENDIENTE''::character varying AS estado_sunat%' and d ~ '[ (]facturacion f[ )\n]' then
            d := replace(d, '''PENDIENTE''::character varying AS estado_sunat', '(f.estado_sunat)::character varying AS estado_sunat');
            d := replace(d, '''''::character varying AS mensaje_sunat',
                         '(COALESCE(f.mensaje_sunat, ''''::text))::character varying AS mensaje_sunat');
            execute format('create or replace view %I as %s', v.relname, d);
        end if;
    end loop;
end $$;

-- ---------------------------------------------------------------------------------------------
-- The state of sending of the remission guides (guia_remision of 11_almacen.sql).
-- ---------------------------------------------------------------------------------------------
alter table guia_remision
    add column if not exists estado_sunat varchar(30) not null default 'PENDIENTE',
    add column if not exists status_sunat boolean not null default false,
    add column if not exists code_sunat varchar(10),
    add column if not exists mensaje_sunat text,
    add column if not exists ticket_sunat varchar(60),
    add column if not exists digest_value varchar(200),
    add column if not exists signature_value text,
    add column if not exists fecha_envio timestamp;

-- ---------------------------------------------------------------------------------------------
-- Helpers: the identity document's code of the tax authority (catalogue 6) for the people's kinds
-- (04_clientes.sql: 1 DNI, 2 foreigner's card, 3 passport, 4 RUC), and an amount in words.
-- ---------------------------------------------------------------------------------------------
create or replace function fn_tipo_doc_sunat(p_tipo text, p_documento text) returns varchar
language sql immutable as $$
    select (case when p_tipo = '4' or length(coalesce(p_documento, '')) = 11 then '6'
                 when p_tipo = '1' then '1' when p_tipo = '2' then '4' when p_tipo = '3' then '7'
                 else '0' end)::varchar;
$$;

-- 0..99 and 0..999 in words; p_un gives UN instead of UNO (before MIL, MILLON).
create or replace function fn_letras_99(n integer, p_un boolean) returns text language plpgsql immutable as $$
declare
    u text[] := array['', 'UNO', 'DOS', 'TRES', 'CUATRO', 'CINCO', 'SEIS', 'SIETE', 'OCHO', 'NUEVE', 'DIEZ',
        'ONCE', 'DOCE', 'TRECE', 'CATORCE', 'QUINCE', 'DIECISEIS', 'DIECISIETE', 'DIECIOCHO', 'DIECINUEVE', 'VEINTE',
        'VEINTIUNO', 'VEINTIDOS', 'VEINTITRES', 'VEINTICUATRO', 'VEINTICINCO', 'VEINTISEIS', 'VEINTISIETE',
        'VEINTIOCHO', 'VEINTINUEVE'];
    d text[] := array['', '', '', 'TREINTA', 'CUARENTA', 'CINCUENTA', 'SESENTA', 'SETENTA', 'OCHENTA', 'NOVENTA'];
    t text;
begin
    if n < 30 then
        t := u[n + 1];
    else
        t := d[n / 10 + 1] || case when n % 10 > 0 then ' Y ' || u[n % 10 + 1] else '' end;
    end if;
    if p_un and t like '%UNO' then
        t := left(t, length(t) - 1);
    end if;
    return t;
end $$;

create or replace function fn_letras_999(n integer, p_un boolean) returns text language plpgsql immutable as $$
declare
    c text[] := array['', 'CIENTO', 'DOSCIENTOS', 'TRESCIENTOS', 'CUATROCIENTOS', 'QUINIENTOS', 'SEISCIENTOS',
        'SETECIENTOS', 'OCHOCIENTOS', 'NOVECIENTOS'];
begin
    if n = 100 then
        return 'CIEN';
    end if;
    return trim(c[n / 100 + 1] || ' ' || fn_letras_99(n % 100, p_un));
end $$;

-- For example 118.50 in soles: SON: CIENTO DIECIOCHO CON 50/100 SOLES.
create or replace function fn_numero_letras(p_importe numeric, p_moneda text) returns text
language plpgsql immutable as $$
declare
    v_ent bigint := trunc(abs(coalesce(p_importe, 0)));
    v_dec integer := round((abs(coalesce(p_importe, 0)) - trunc(abs(coalesce(p_importe, 0)))) * 100);
    v_mill integer := (v_ent / 1000000)::integer;
    v_mil integer := ((v_ent / 1000) % 1000)::integer;
    v_resto integer := (v_ent % 1000)::integer;
    t text := '';
begin
    if v_mill > 0 then
        t := case when v_mill = 1 then 'UN MILLON' else fn_letras_999(v_mill, true) || ' MILLONES' end;
    end if;
    if v_mil > 0 then
        t := t || ' ' || case when v_mil = 1 then 'MIL' else fn_letras_999(v_mil, true) || ' MIL' end;
    end if;
    if v_resto > 0 then
        t := t || ' ' || fn_letras_999(v_resto, false);
    end if;
    if v_ent = 0 then
        t := 'CERO';
    end if;
    return 'SON: ' || trim(t) || ' CON ' || lpad(v_dec::text, 2, '0') || '/100 ' || upper(coalesce(p_moneda, 'SOLES'));
end $$;

-- ---------------------------------------------------------------------------------------------
-- A sales document as the sending classes read it (BelmeRa.Facturacion): one row per line, in the
-- 113 columns of Facturacion.Cabecera() (0..112, the electronic templates' fields), then the
-- corrected document and the motive of a note (113..117).
-- ---------------------------------------------------------------------------------------------
create or replace view v_imprimircomprobantes as
select f.numero as numdoc_facturacion,                                              -- 0
       f.serie as serie_facturacion,                                                -- 1
       f.id_comprobante,                                                            -- 2
       coalesce(f.id_direccion, 0) as id_direccion,                                 -- 3
       f.id_cliente,                                                                -- 4
       f.id_sucursal,                                                               -- 5
       coalesce(nullif(f.doc_cliente, ''), c.documento) as documento,               -- 6
       coalesce(nullif(f.nomape_cliente, ''), c.nombres) as cliente,                -- 7
       coalesce(nullif(f.direccion_cliente, ''), c.direccion, '') as direccion,     -- 8
       f.fecha_venta,                                                               -- 9
       f.serie || '-' || f.numero as nro_documento,                                 -- 10
       fn_numero_letras(f.imp_total, m.descripcion) as tot_letras,                  -- 11
       f.valor_venta,                                                               -- 12
       f.imp_igv,                                                                   -- 13
       f.imp_total,                                                                 -- 14
       f.imp_dscto as totaldscto,                                                   -- 15
       d.cantidad,                                                                  -- 16
       d.precio,                                                                    -- 17
       d.descripcion as producto,                                                   -- 18
       d.total as tot_detalle,                                                      -- 19
       coalesce(u.desc_corta, 'UND') as unidad,                                     -- 20
       coalesce(nullif(m.codigo_sunat, ''), 'PEN') as moneda,                       -- 21
       f.id_facturacion,                                                            -- 22
       coalesce(p.codigo, d.id_producto) as id_producto,                            -- 23
       coalesce(d.id_almacen, 0) as id_almacen,                                     -- 24
       case when coalesce(p.servicio, false) then 'ZZ' else 'NIU' end as id_unidadventa, -- 25 (unit code)
       coalesce(d.id_lista, 0) as id_listaprecio,                                   -- 26
       0 as id_manguera, 0 as id_lado, 0 as id_isla,                                -- 27..29
       f.id_estado,                                                                 -- 30
       d.imp_dscto,                                                                 -- 31
       d.imp_igv as imp_igvdetalle,                                                 -- 32
       d.item,                                                                      -- 33
       d.porc_igv as impuesto,                                                      -- 34
       coalesce(p.servicio, false) as servicio,                                     -- 35
       d.precio as coste,                                                           -- 36 (referential price)
       d.val_unidad,                                                                -- 37
       0::numeric as val_minimo_venta,                                              -- 38
       0 as id_caja,                                                                -- 39
       coalesce(pg.recibido, 0) as imp_recibido,                                    -- 40
       coalesce(pg.vuelto, 0) as imp_vuelto,                                        -- 41
       coalesce(f.id_vendedor, '') as id_vendedor,                                  -- 42
       ''::varchar as vale,                                                         -- 43
       co.descripcion as nom_comprobante,                                           -- 44
       coalesce(f.mensaje_sunat, '') as mensaje,                                    -- 45
       0::numeric as puntos, 0::numeric as tot_puntos,                              -- 46, 47
       0 as id_turno,                                                               -- 48
       case when f.id_tipoventa = 2 then 'CREDITO' else 'CONTADO' end as tipoventa, -- 49
       coalesce(v.nombres, '') as vendedor,                                         -- 50
       0::numeric as ancho, 0::numeric as largo,                                    -- 51, 52
       to_char(f.fecha_venta, 'DD/MM/YYYY HH24:MI') as fec_larga,                   -- 53
       s.nombre as tienda,                                                          -- 54
       coalesce(nullif(f.direccion_cliente, ''), c.direccion, '-') as dir_cliente,  -- 55
       coalesce(ub.ubigeo, '') as ubigeo,                                           -- 56
       coalesce((select max(q.fecha_vencimiento) from facturacion_cuota q
                 where q.id_facturacion = f.id_facturacion and q.id_sucursal = f.id_sucursal),
                f.fecha_venta::date) as fec_vencimiento,                            -- 57
       f.imp_percepcion,                                                            -- 58
       d.precio as precio_percep_l,                                                 -- 59
       d.total + d.imp_percepcion as total_percep_l,                                -- 60
       f.valor_venta as valorventa_percep,                                          -- 61
       f.imp_igv as impigv_percep,                                                  -- 62
       f.imp_total as total_percep,                                                 -- 63
       f.imp_percepcion as impprecep_percep,                                        -- 64
       ''::varchar as vend_fuerzaventas,                                            -- 65
       case when f.imp_neto > 0 then f.imp_neto else f.imp_total + f.imp_percepcion end as imp_neto, -- 66
       coalesce(s.direccion, '') as direccion_suc,                                  -- 67
       coalesce(s.telefono, '') as telefono,                                        -- 68
       ''::varchar as celular,                                                      -- 69
       em.ruc,                                                                      -- 70
       coalesce(co.prefix, '') as prefix,                                           -- 71
       coalesce(co.codigo_sunat, '') as codigosunat,                                -- 72
       fn_tipo_doc_sunat(c.tipo_documento, coalesce(nullif(f.doc_cliente, ''), c.documento)) as tipo_docliente, -- 73
       to_char(f.fecha_venta, 'YYYY-MM-DD') as fechaemision,                        -- 74
       case when d.cantidad <> 0 then round((d.total - d.imp_igv) / d.cantidad, 4) else 0 end as valor_unitario, -- 75
       d.total - d.imp_igv as valor_venta_item,                                     -- 76
       case when d.total = 0 and d.precio > 0 then '02' else '01' end as tipoprecio, -- 77
       d.imp_igv as imp_detiten,                                                    -- 78
       f.creado as fecha_reg,                                                       -- 79
       coalesce(pg.forma_pago, case when f.id_tipoventa = 2 then 'CREDITO' else 'EFECTIVO' end) as formapago, -- 80
       f.estado_sunat <> 'PENDIENTE' as enviado,                                    -- 81
       coalesce(ub.departamento, '') as departamento,                               -- 82
       coalesce(ub.provincia, '') as provincia,                                     -- 83
       coalesce(ub.distrito, '') as distrito,                                       -- 84
       case when f.imp_percepcion > 0 then f.imp_total else 0 end as imp_basepercepcion, -- 85
       f.imp_total + f.imp_percepcion as netopercepcion,                            -- 86
       coalesce(f.digest_value, '') as digestvalue,                                 -- 87
       coalesce(f.signature_value, '') as signaturevalue,                           -- 88
       coalesce(c.email, '') as email,                                              -- 89
       ''::varchar as guia_ref,                                                     -- 90
       coalesce(s.codigo_establecimiento, '0000') as codigo_establecimiento,        -- 91
       coalesce(em.id_ubigeo, '150101') as id_ubigeo,                               -- 92
       coalesce(ue.ubigeo, '') as ubigeo_sucursal,                                  -- 93
       coalesce(s.direccion, em.direccion, '') as direccion_sucursal,               -- 94
       coalesce(p.codigo, d.id_producto) as codigo,                                 -- 95
       d.val_unidad as num_unidades,                                                -- 96
       coalesce(c.id_ubigeo, '150101') as ubigeo_cliente,                           -- 97
       c.id_persona as codigo_persona,                                              -- 98
       d.descripcion as producto_sunat,                                             -- 99
       0::numeric as imp_retencion,                                                 -- 100
       f.fecha_venta::date as vencimiento,                                          -- 101
       coalesce(em.email, '') as email_sucursal,                                    -- 102
       coalesce(em.direccion, '') as dir_empresa,                                   -- 103
       coalesce(f.glosa, '') as glosa,                                              -- 104
       ''::varchar as obs_producto,                                                 -- 105
       coalesce(r.serie || '-' || r.numero, '') as doc_referencia,                  -- 106
       ''::varchar as doccliente_responsable, ''::varchar as nomcliente_responsable, -- 107, 108
       coalesce(f.orden_compra, '') as orden_venta,                                 -- 109
       ''::varchar as zona, ''::varchar as sector,                                  -- 110, 111
       'PE'::varchar as pais,                                                       -- 112
       coalesce(rc.codigo_sunat, '') as tipo_documento_ref,                         -- 113
       coalesce(r.serie, '') as serie_ref,                                          -- 114
       coalesce(r.numero, '') as numero_ref,                                        -- 115
       coalesce(f.id_motivonotacredito, '') as id_motivo,                           -- 116
       coalesce(nullif(f.motivo_nota, ''), mo.descripcion, '') as motivo            -- 117
from facturacion f
join det_facturacion d on d.id_facturacion = f.id_facturacion and d.id_sucursal = f.id_sucursal
join persona c on c.id_persona = f.id_cliente
join sucursal s on s.id_sucursal = f.id_sucursal
join empresa em on em.id_empresa = s.id_empresa
left join comprobante co on co.id_comprobante = f.id_comprobante
left join producto p on p.id_producto = d.id_producto
left join unidad u on u.id_unidadventa = d.id_unidad
left join moneda m on m.id_moneda = f.id_moneda
left join persona v on v.id_persona = f.id_vendedor
left join v_ubigeo ub on ub.id_ubigeo = c.id_ubigeo
left join v_ubigeo ue on ue.id_ubigeo = em.id_ubigeo
left join facturacion_pago pg on pg.id_facturacion = f.id_facturacion and pg.id_sucursal = f.id_sucursal and pg.item = 1
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref
left join comprobante rc on rc.id_comprobante = r.id_comprobante
left join motivo_nota_credito mo on mo.id_motivonotacredito = f.id_motivonotacredito
order by f.id_facturacion, d.item;

-- Stores the service's answer to a document generated or sent (Facturacion.Actualizar): GENERADO
-- when the service signed it (code 0), ACEPTADO when its message says so, else RECHAZADO.
create or replace function fn_update_status_fac_electronica(p_id_facturacion integer, p_id_sucursal integer,
    p_status boolean, p_code text, p_ticket text, p_message text, p_digest text, p_signature text)
returns text language plpgsql as $$
begin
    update facturacion set status_sunat = coalesce(p_status, false), code_sunat = p_code,
        ticket_sunat = nullif(p_ticket, ''), mensaje_sunat = p_message, digest_value = p_digest,
        signature_value = p_signature, fecha_envio = now(),
        estado_sunat = case when not coalesce(p_status, false) then 'RECHAZADO'
                            when p_message ilike '%aceptad%' then 'ACEPTADO' else 'GENERADO' end
    where id_facturacion = p_id_facturacion and id_sucursal = p_id_sucursal;
    if not found then
        return 'No existe el documento ' || p_id_facturacion || '-' || p_id_sucursal;
    end if;
    return 'Ok';
end $$;

-- Stores the answer to a document sent or verified (Facturacion.ActualizarStatus): accepted, rejected, or
-- (an answer that says neither) the state it had.
create or replace function fn_update_status_fac_electronica_status(p_id_facturacion integer, p_id_sucursal integer,
    p_status boolean, p_message text)
returns text language plpgsql as $$
begin
    update facturacion set status_sunat = coalesce(p_status, false), mensaje_sunat = p_message, fecha_envio = now(),
        estado_sunat = case when coalesce(p_status, false) then 'ACEPTADO'
                            when p_message ilike '%rechaz%' then 'RECHAZADO' else estado_sunat end
    where id_facturacion = p_id_facturacion and id_sucursal = p_id_sucursal;
    if not found then
        return 'No existe el documento ' || p_id_facturacion || '-' || p_id_sucursal;
    end if;
    return 'Ok';
end $$;

-- ---------------------------------------------------------------------------------------------
-- Daily summaries of receipts (boletas, and the credit notes of boletas): each summary sent is kept
-- with its identifier RC-YYYYMMDD-n, its ticket and state (enviado_status 1 accepted, 5 rejected),
-- and its lines, one per document.
-- ---------------------------------------------------------------------------------------------
create table resumen_boletas (
    resumen_id serial primary key,
    correlativo integer not null,
    identificador varchar(30) not null,
    fecha_generacion date not null default current_date,
    fecha_emision date not null,
    id_empresa integer not null references empresa,
    id_comprobante integer not null,
    ticket varchar(60) not null default '',
    enviado_status integer not null default 0,
    archivo varchar(200) not null default '',
    code varchar(10) not null default '',
    mensaje text not null default '',
    creado timestamp not null default now(),
    unique (identificador, id_empresa)
);

create table det_resumen_boletas (
    resumen_id integer not null references resumen_boletas on delete cascade,
    numero_fila integer not null,
    id_facturacion integer not null,
    id_sucursal integer not null,
    tipo_documento varchar(2) not null,
    serie varchar(4) not null,
    numero varchar(8) not null,
    tipodoc_identidad varchar(1) not null,
    nro_docidentidad varchar(15) not null,
    valor_grabada numeric(14,2) not null default 0,
    valor_exonerada numeric(14,2) not null default 0,
    valor_inafecta numeric(14,2) not null default 0,
    otros_cargos numeric(14,2) not null default 0,
    total_isc numeric(14,2) not null default 0,
    total_igv numeric(14,2) not null default 0,
    otros_tributos numeric(14,2) not null default 0,
    total_ventas numeric(14,2) not null default 0,
    venta_gratuita numeric(14,2) not null default 0,
    tipo_documento_ref varchar(2) not null default '',
    serie_ref varchar(4) not null default '',
    numero_ref varchar(8) not null default '',
    estado_item varchar(1) not null default '1',
    primary key (resumen_id, numero_fila)
);

-- The receipts of a day that a summary reports, one row per document (SummaryDocuments.sendSummary
-- reads 0 series-number, 1 type, 2 customer's document, 3 its type, 4 series-number corrected, 5 its
-- type, 11 item state (1 add, 3 annul), 12 taxed, 13 exonerated, 17 IGV, 18 total, 22 identifier of
-- the next summary of that day, 23 generation date, 24 issue date, 26 series, 27 number).
create or replace view v_resumenboletasv21 as
select f.serie || '-' || f.numero as serie_numero,                                   -- 0
       co.codigo_sunat as tipo_documento,                                            -- 1
       coalesce(nullif(f.doc_cliente, ''), c.documento) as nro_docidentidad,         -- 2
       fn_tipo_doc_sunat(c.tipo_documento, coalesce(nullif(f.doc_cliente, ''), c.documento)) as tipodoc_identidad, -- 3
       coalesce(r.serie || '-' || r.numero, '') as serie_numero_ref,                 -- 4
       coalesce(rc.codigo_sunat, '') as tipo_documento_ref,                          -- 5
       f.id_facturacion, f.id_sucursal, f.id_comprobante, s.id_empresa,             -- 6..9
       f.fecha_venta::date as fecha,                                                 -- 10
       case when f.id_estado = 3 then '3' else '1' end as estado_item,               -- 11
       case when f.imp_igv > 0 then f.valor_venta else 0 end as valor_grabada,       -- 12
       case when f.imp_igv = 0 then f.valor_venta else 0 end as valor_exonerada,     -- 13
       0::numeric as valor_inafecta, 0::numeric as otros_cargos, 0::numeric as total_isc, -- 14..16
       f.imp_igv as total_igv,                                                       -- 17
       f.imp_total as total_ventas,                                                  -- 18
       0::numeric as otros_tributos, 0::numeric as venta_gratuita,                   -- 19, 20
       f.estado_sunat,                                                               -- 21
       'RC-' || to_char(f.fecha_venta, 'YYYYMMDD') || '-' ||
           (select count(*) + 1 from resumen_boletas x where x.id_empresa = s.id_empresa
            and x.fecha_emision = f.fecha_venta::date) as identificador,            -- 22
       to_char(current_date, 'YYYY-MM-DD') as fecha_generar,                        -- 23
       to_char(f.fecha_venta, 'YYYY-MM-DD') as fecha_emision,                        -- 24
       coalesce(f.id_resumen, 0) as id_resumen,                                      -- 25
       f.serie, f.numero                                                             -- 26, 27
from facturacion f
join comprobante co on co.id_comprobante = f.id_comprobante
join persona c on c.id_persona = f.id_cliente
join sucursal s on s.id_sucursal = f.id_sucursal
left join facturacion r on r.id_facturacion = f.id_facturacion_ref and r.id_sucursal = f.id_sucursal_ref
left join comprobante rc on rc.id_comprobante = r.id_comprobante
where co.codigo_sunat = '03' or (co.codigo_sunat in ('07', '08') and f.serie like 'B%')
order by f.serie, f.numero;

-- The summaries of receipts of a day (ResumenBoletasElectronicas lists 0 series, 1 type, 2 first
-- number, 3 last, 4 taxed, 5 exonerated, 9 IGV, 12 total): the receipts grouped by series and by the
-- summary that reported them (6 its identifier, 7 ticket, 8 state; PENDIENTE not yet reported).
create or replace view v_resumenboletas as
select b.serie,                                                                     -- 0
       b.tipo_documento as tipo,                                                    -- 1
       min(b.numero) as inicio,                                                     -- 2
       max(b.numero) as fin,                                                        -- 3
       sum(b.valor_grabada) as valor_grabada,                                       -- 4
       sum(b.valor_exonerada) as valor_exonerada,                                   -- 5
       coalesce(rb.identificador, '') as identificador,                             -- 6
       coalesce(rb.ticket, '') as ticket,                                           -- 7
       case when rb.enviado_status = 1 then 'ACEPTADO' when rb.enviado_status = 5 then 'RECHAZADO'
            when rb.resumen_id is not null then 'ENVIADO' else 'PENDIENTE' end as estado, -- 8
       sum(b.total_igv) as total_igv,                                               -- 9
       sum(b.valor_inafecta) as valor_inafecta,                                     -- 10
       count(*) as documentos,                                                      -- 11
       sum(b.total_ventas) as total_ventas,                                         -- 12
       b.fecha, b.id_empresa, b.id_comprobante, coalesce(rb.resumen_id, 0) as resumen_id
from v_resumenboletasv21 b
left join resumen_boletas rb on rb.resumen_id = nullif(b.id_resumen, 0)
group by b.serie, b.tipo_documento, rb.identificador, rb.ticket, rb.enviado_status, rb.resumen_id, b.fecha,
         b.id_empresa, b.id_comprobante
order by b.serie, coalesce(rb.resumen_id, 0);

-- A stored summary to send again (SummaryDocuments.sendSummary(resumen_id)): 0 id, 1 correlative,
-- 2 generation date, 3 identifier, 4 ticket, 5 row, 6 issue date, 7 type, 8 series, 9 number,
-- 10 document type, 11 document, 12..20 amounts, 21 corrected type, 22 its series, 23 its number,
-- 24 company, 25 voucher, 26 state of sending, 27 message, 28 item state.
create or replace view v_resumen_envia_sunat as
select r.resumen_id, r.correlativo, to_char(r.fecha_generacion, 'YYYY-MM-DD') as fecha_generar, r.identificador,
       r.ticket, d.numero_fila, to_char(r.fecha_emision, 'YYYY-MM-DD') as fecha_emision, d.tipo_documento, d.serie,
       d.numero, d.tipodoc_identidad, d.nro_docidentidad, d.valor_grabada, d.valor_exonerada, d.valor_inafecta,
       d.otros_cargos, d.total_isc, d.total_igv, d.otros_tributos, d.total_ventas, d.venta_gratuita,
       d.tipo_documento_ref, d.serie_ref, d.numero_ref, r.id_empresa, r.id_comprobante, r.enviado_status, r.mensaje,
       d.estado_item
from resumen_boletas r join det_resumen_boletas d on d.resumen_id = r.resumen_id
order by r.resumen_id, d.numero_fila;

-- A stored summary whose state is asked by its ticket (SummaryDocuments.sendSummaryStatus): 0 id,
-- 1 correlative, 2 generation date, 3 identifier, 4 state of sending, 5 issue date, 6 ticket.
create or replace view v_resumen_consulta_stutus as
select r.resumen_id, r.correlativo, to_char(r.fecha_generacion, 'YYYY-MM-DD') as fecha_generar, r.identificador,
       r.enviado_status, to_char(r.fecha_emision, 'YYYY-MM-DD') as fecha_emision, r.ticket, r.id_empresa,
       r.id_comprobante, r.mensaje, r.code, r.archivo
from resumen_boletas r;

-- Stores the answer to a summary sent. p_resumen_id 0 keeps a new summary: the receipts of that day,
-- company and voucher not yet reported in an accepted summary, numbered RC-YYYYMMDD-n, and marks them
-- as reported. Otherwise it updates the stored summary (and its receipts' state). Returns Ok and the
-- summary's id, or the message.
create or replace function fn_update_status_resumen_boletas(p_resumen_id bigint, p_ticket text,
    p_enviado_status integer, p_archivo text, p_message text, p_code text, p_fecha text, p_id_empresa integer,
    p_id_comprobante integer)
returns table (mensaje text, resumen_id integer) language plpgsql as $$
declare v_id integer; v_fecha date; v_corr integer;
begin
    if coalesce(p_resumen_id, 0) = 0 then
        v_fecha := nullif(p_fecha, '')::date;
        if v_fecha is null then
            return query select 'Indique la fecha de emisión de las boletas'::text, 0; return;
        end if;
        if not exists (select 1 from v_resumenboletasv21 b where b.fecha = v_fecha and b.id_empresa = p_id_empresa
                       and b.id_comprobante = p_id_comprobante and b.estado_sunat <> 'ENVIADO EN RESUMEN') then
            return query select 'No hay comprobantes pendientes de resumen en la fecha'::text, 0; return;
        end if;
        select count(*) + 1 into v_corr from resumen_boletas x where x.id_empresa = p_id_empresa and x.fecha_emision = v_fecha;
        insert into resumen_boletas (correlativo, identificador, fecha_emision, id_empresa, id_comprobante, ticket,
            enviado_status, archivo, code, mensaje)
        values (v_corr, 'RC-' || to_char(v_fecha, 'YYYYMMDD') || '-' || v_corr, v_fecha, p_id_empresa, p_id_comprobante,
            coalesce(p_ticket, ''), coalesce(p_enviado_status, 0), coalesce(p_archivo, ''), coalesce(p_code, ''),
            coalesce(p_message, ''))
        returning resumen_boletas.resumen_id into v_id;
        insert into det_resumen_boletas (resumen_id, numero_fila, id_facturacion, id_sucursal, tipo_documento, serie,
            numero, tipodoc_identidad, nro_docidentidad, valor_grabada, valor_exonerada, valor_inafecta, otros_cargos,
            total_isc, total_igv, otros_tributos, total_ventas, venta_gratuita, tipo_documento_ref, serie_ref, numero_ref,
            estado_item)
        select v_id, row_number() over (order by b.serie, b.numero), b.id_facturacion, b.id_sucursal, b.tipo_documento,
               b.serie, b.numero, b.tipodoc_identidad, b.nro_docidentidad, b.valor_grabada, b.valor_exonerada,
               b.valor_inafecta, b.otros_cargos, b.total_isc, b.total_igv, b.otros_tributos, b.total_ventas,
               b.venta_gratuita, b.tipo_documento_ref, split_part(b.serie_numero_ref, '-', 1),
               split_part(b.serie_numero_ref, '-', 2), b.estado_item
        from v_resumenboletasv21 b
        where b.fecha = v_fecha and b.id_empresa = p_id_empresa and b.id_comprobante = p_id_comprobante
          and b.estado_sunat <> 'ENVIADO EN RESUMEN';
    else
        v_id := p_resumen_id;
        update resumen_boletas r set ticket = coalesce(p_ticket, r.ticket), enviado_status = coalesce(p_enviado_status, 0),
            archivo = coalesce(p_archivo, ''), code = coalesce(p_code, ''), mensaje = coalesce(p_message, '')
        where r.resumen_id = v_id;
        if not found then
            return query select ('No existe el resumen ' || v_id)::text, 0; return;
        end if;
    end if;
    update facturacion f set id_resumen = v_id, ticket_sunat = (select r.ticket from resumen_boletas r where r.resumen_id = v_id),
        mensaje_sunat = coalesce(p_message, ''), fecha_envio = now(),
        estado_sunat = case when coalesce(p_enviado_status, 0) = 5 then 'RECHAZADO' else 'ENVIADO EN RESUMEN' end,
        status_sunat = coalesce(p_enviado_status, 0) <> 5
    from det_resumen_boletas d
    where d.resumen_id = v_id and f.id_facturacion = d.id_facturacion and f.id_sucursal = d.id_sucursal;
    return query select 'Ok'::text, v_id;
end $$;

-- ---------------------------------------------------------------------------------------------
-- A remission guide as BelmeRa.GuiaRemision sends it: one row per line (0 guide, 1 branch, 2 key
-- id_guia||id_sucursal, 3 voucher code, 4 prefix, 5 series, 6 number, 7 issue date, 8 start of the
-- transfer, 9 sender's RUC, 10 sender, 11 addressee's document type, 12 document, 13 addressee,
-- 14 motive code, 15 motive, 16 mode code, 17 starting point, 18 its ubigeo, 19 arrival point,
-- 20 its ubigeo, 21 carrier's RUC, 22 carrier, 23 plate, 24 related document, 25 note, 26 item,
-- 27 product code, 28 description, 29 unit, 30 quantity, 31 weight, 32 state of sending).
-- ---------------------------------------------------------------------------------------------
create or replace view v_guiaelectronica as
select g.id_guia, g.id_sucursal, g.id_guia::text || g.id_sucursal::text as id_documentoguia,   -- 0..2
       coalesce(nullif(co.codigo_sunat, ''), '09') as tipo_documento,                    -- 3
       coalesce(co.prefix, '') as prefix,                                                -- 4
       g.serie, g.numero,                                                                -- 5, 6
       to_char(g.fecha, 'DD-MM-YYYY') as fecha_emision,                                  -- 7
       to_char(coalesce(g.fec_initraslado, g.fecha), 'DD-MM-YYYY') as fecha_traslado,    -- 8
       em.ruc, em.razon_social,                                                          -- 9, 10
       fn_tipo_doc_sunat(c.tipo_documento, c.documento) as tipodoc_destinatario,         -- 11
       coalesce(c.documento, em.ruc) as doc_destinatario,                                -- 12
       coalesce(c.nombres, em.razon_social) as destinatario,                             -- 13
       lpad(coalesce(g.id_motivo, 1)::text, 2, '0') as motivo_traslado,                  -- 14
       coalesce(mt.name, 'VENTA') as descripcion_motivo,                                 -- 15
       lpad(coalesce(g.id_modalidad, 2)::text, 2, '0') as modalidad_traslado,            -- 16
       coalesce(nullif(g.direc_partida, ''), ao.direccion, s.direccion, '-') as punto_partida, -- 17
       coalesce(em.id_ubigeo, '150101') as ubigeo_partida,                               -- 18
       coalesce(nullif(g.direc_llegada, ''), ad.direccion, c.direccion, '-') as punto_llegada, -- 19
       coalesce(c.id_ubigeo, em.id_ubigeo, '150101') as ubigeo_llegada,                  -- 20
       coalesce(nullif(ut.ruc, ''), '') as ruc_transportista,                           -- 21
       coalesce(nullif(ut.razon_social, ''), '') as transportista,                      -- 22
       coalesce(nullif(g.placa, ''), ut.placa, '') as placa,                             -- 23
       g.doc_referencia,                                                                 -- 24
       g.glosa,                                                                          -- 25
       d.item,                                                                           -- 26
       coalesce(p.codigo, d.id_producto) as codigo_producto,                             -- 27
       coalesce(nullif(d.descripcion, ''), p.nombre_largo, '') as descripcion,           -- 28
       case when coalesce(p.servicio, false) then 'ZZ' else 'NIU' end as unidad,         -- 29
       d.cantidad,                                                                       -- 30
       d.cantidad * d.val_unidad as peso,                                                -- 31
       g.estado_sunat, coalesce(g.mensaje_sunat, '') as mensaje_sunat, g.id_estado, g.id_empresa
from guia_remision g
join det_guia d on d.id_guia = g.id_guia
join sucursal s on s.id_sucursal = g.id_sucursal
join empresa em on em.id_empresa = s.id_empresa
left join comprobante co on co.id_comprobante = g.id_comprobante
left join persona c on c.id_persona = g.id_clientprov
left join producto p on p.id_producto = d.id_producto
left join motivo_traslado mt on mt.id_motivo = g.id_motivo
left join almacen ao on ao.id_almacen = g.id_almorigen
left join almacen ad on ad.id_almacen = g.id_almdestino
left join unidad_transporte ut on ut.id_unidadtransporte = g.id_unidadtransporte
order by g.id_guia, d.item;

-- Stores the answer to a guide generated (p_digest given) or sent.
create or replace function fn_update_status_guia_electronica(p_id_guia integer, p_status boolean, p_code text,
    p_message text, p_ticket text, p_digest text, p_signature text)
returns text language plpgsql as $$
begin
    update guia_remision set status_sunat = coalesce(p_status, false), code_sunat = coalesce(p_code, code_sunat),
        mensaje_sunat = p_message, ticket_sunat = coalesce(nullif(p_ticket, ''), ticket_sunat),
        digest_value = coalesce(p_digest, digest_value), signature_value = coalesce(p_signature, signature_value),
        fecha_envio = now(),
        estado_sunat = case when not coalesce(p_status, false) then 'RECHAZADO'
                            when p_message ilike '%aceptad%' then 'ACEPTADO' else 'GENERADO' end
    where id_guia = p_id_guia;
    if not found then
        return 'No existe la guía ' || p_id_guia;
    end if;
    return 'Ok';
end $$;

-- ---------------------------------------------------------------------------------------------
-- The company sends with the stand-in's user (stubs/einvoice); its vouchers print the service's PDF
-- (plantilla generica) unless a series names an electronic template (FacturacionElectronica/CPE).
-- ---------------------------------------------------------------------------------------------
update empresa set uss_services = coalesce(nullif(uss_services, ''), 'MODDATOS'),
    pwd_services = coalesce(nullif(pwd_services, ''), 'moddatos'), id_ubigeo = coalesce(id_ubigeo, '150101')
where id_empresa = 1;
update config_series set plantilla_generica = true where id_comprobante in (2, 3, 4, 5);
update config_series set plantilla_a4 = 'D:\Sistemas\app-resort-v2\Plantillas\FacturacionElectronica\CPE.jasper'
where id_comprobante in (2, 3, 4, 5) and coalesce(plantilla_a4, '') = '';

-- ---------------------------------------------------------------------------------------------
-- Menu (group 13, Facturación Electrónica).
-- ---------------------------------------------------------------------------------------------
insert into menu (codmenu, fk_codmenu, evento, item_orden, menu, icono) values
 (1801, 13, 'BelmeRa.frmComprobantesPendientesEnvio', 1, 'Envío de Comprobantes Electrónicos', 'text_page'),
 (1802, 13, 'BelmeRa.ResumenBoletasElectronicas', 2, 'Resumen Diario de Boletas', 'text_page');

select fn_permiso_admin();
