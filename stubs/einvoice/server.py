#!/usr/bin/env python3
# Stand-in for the electronic-invoicing REST service (the provider that signs the sales documents,
# sends them to the tax authority and gives back their printed representation). Python 3 standard
# library only. Start: python3 stubs/einvoice/server.py [port] (default 8089); the program finds it
# through the setting api.url (default http://localhost:8089) and the paths of
# src/main/resources/api/services.ini and <ruc>.ini. It keeps what it receives in memory.
#
# Every call is a POST of the program's Params as JSON ({"security": {userName, password},
# "invoice" | "document" | "summary" | "despatchAdvice": {...}}) and answers JSON:
#   {"status": "OK" | "ERROR", "statusBody": {"code": "0" | other, "message": ...},
#    "DigestValue", "SignatureValue", "PdfBase64" (a PDF made from the document), "NamePdf", "Ticket"}
#   /smartfact/invoice, /Ticket, /creditNote, /debitNote, /despatchAdvice   sign a document (code 0,
#        "ha sido generada"; a receipt (03) is accepted at once)
#   /smartfact/sendInvoice, /sendCreditNote, /sendDebitNote, /sendDespatchAdvice   send it ("ha sido
#        aceptada", or code 2800.. "ha sido rechazada: <reason>")
#   /smartfact/printer, /smartfact/cunsult   the PDF of a document received before (by type, series, number)
#   /smartfact/status   the state of a document received before
#   /smartfact/xml      the signed XML of a document received before (in PdfBase64, name .xml)
#   /smartfact/sendMail the document mailed to the customer
#   /smartfact/summary, /smartfact/summaryTicket   a daily summary sent (its Ticket), its state by ticket
# The rules it checks: credentials given; a document has lines; an invoice (01) names a customer
# with a RUC (document type 6, 11 digits); a note (07, 08) names the document it corrects; a guide
# has goods, an addressee and a starting and an arrival point; a summary has lines.
import base64
import hashlib
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

NAMES = {'01': 'Factura', '03': 'Boleta de Venta', '07': 'Nota de Credito', '08': 'Nota de Debito',
         '09': 'Guia de Remision', '12': 'Ticket'}
DOCS = {}       # (type, series, number) -> {"doc": ..., "kind": ..., "state": ..., "message": ...}
SUMMARIES = {}  # ticket -> summary


def pdf(lines):
    """A one-page PDF (Helvetica, WinAnsi) that shows the lines of text."""
    def esc(t):
        return t.replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)')
    ops = ['BT', '/F1 10 Tf', '12 TL', '40 800 Td']
    for i, line in enumerate(lines[:62]):
        ops.append('(%s) Tj T*' % esc(str(line)))
    ops.append('ET')
    stream = '\n'.join(ops).encode('cp1252', 'replace')
    objs = [b'<< /Type /Catalog /Pages 2 0 R >>',
            b'<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
            b'<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>',
            b'<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>',
            b'<< /Length %d >>\nstream\n' % len(stream) + stream + b'\nendstream']
    out = bytearray(b'%PDF-1.4\n')
    offsets = []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += b'%d 0 obj\n' % i + o + b'\nendobj\n'
    xref = len(out)
    out += b'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1)
    for off in offsets:
        out += b'%010d 00000 n \n' % off
    out += b'trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)
    return bytes(out)


def key_of(docid):
    docid = docid or {}
    return (str(docid.get('tipoDocumento') or ''), str(docid.get('serie') or ''), str(docid.get('numero') or ''))


def label(key):
    return '%s %s-%s' % (NAMES.get(key[0], 'Documento ' + key[0]), key[1], key[2])


def invoice_lines(inv, key):
    buyer = inv.get('adquiriente') or {}
    out = [NAMES.get(key[0], 'Documento').upper() + ' ELECTRONICA', '%s-%s' % (key[1], key[2]),
           'Fecha de emision: %s' % inv.get('fechaEmision', ''),
           'Cliente: %s' % buyer.get('razonSocial', ''),
           'Documento: %s %s' % (buyer.get('tipoDocumentoIdentidad', ''), buyer.get('nroDumentoIdentidad', '')),
           'Direccion: %s' % ((buyer.get('direccion') or {}).get('direccion', ''))]
    mod = inv.get('documentoModifica') or {}
    if key[0] in ('07', '08'):
        out.append('Documento que modifica: %s %s-%s' % (mod.get('tipoDocumento', ''), mod.get('serie', ''), mod.get('numero', '')))
        out += ['Motivo: %s' % ' '.join(str(x) for x in (inv.get('obsNota') or []))]
    out.append('')
    out.append('Cant.  Unidad  Codigo  Descripcion  P.Unit  Importe')
    for ln in inv.get('invoiceLines') or []:
        out.append('%s  %s  %s  %s  %s  %s' % (ln.get('cantidad'), ln.get('unidadTexto') or ln.get('unidad'),
                                             ln.get('codigoProducto'), ln.get('descripcionLinea'),
                                             ln.get('precioUnitario'), ln.get('impVentaItem')))
    out += ['', 'Op. gravadas: %s' % inv.get('impVenta1001'), 'Op. exoneradas: %s' % inv.get('impVenta1003'),
            'IGV: %s' % inv.get('impIgv'), 'Importe total: %s %s' % (inv.get('moneda', ''), inv.get('impVentaTotal')),
            str(inv.get('impLetras') or '')]
    return out


def guide_lines(g, key):
    to = g.get('destinatario') or {}
    out = ['GUIA DE REMISION ELECTRONICA REMITENTE', '%s-%s' % (key[1], key[2]),
           'Fecha de emision: %s  Inicio del traslado: %s' % (g.get('fechaEmision', ''), g.get('fechaInicioTraslado', '')),
           'Destinatario: %s %s' % (to.get('nroDumentoIdentidad', ''), to.get('razonSocial', '')),
           'Motivo: %s %s' % (g.get('motivoTraslado', ''), g.get('descripcionMotivo', '')),
           'Punto de partida: %s' % ((g.get('puntoPartida') or {}).get('direccion', '')),
           'Punto de llegada: %s' % ((g.get('puntoLlegada') or {}).get('direccion', '')),
           'Placa: %s' % g.get('placa', ''), '', 'Cant.  Unidad  Codigo  Descripcion']
    for ln in g.get('despatchLines') or []:
        out.append('%s  %s  %s  %s' % (ln.get('cantidad'), ln.get('unidad'), ln.get('codigoProducto'), ln.get('descripcionLinea')))
    out.append('Peso bruto: %s' % g.get('pesoBruto'))
    return out


def rejection(kind, doc, key):
    """The reason why the tax authority would reject the document, or None."""
    if kind == 'despatchAdvice':
        if not doc.get('despatchLines'):
            return '2880', 'la guia no tiene bienes a trasladar'
        if not ((doc.get('destinatario') or {}).get('nroDumentoIdentidad')):
            return '2881', 'falta el destinatario'
        if not ((doc.get('puntoPartida') or {}).get('direccion')) or not ((doc.get('puntoLlegada') or {}).get('direccion')):
            return '2882', 'faltan el punto de partida o el de llegada'
        return None
    buyer = doc.get('adquiriente') or {}
    if key[0] == '01':
        number = str(buyer.get('nroDumentoIdentidad') or '')
        if str(buyer.get('tipoDocumentoIdentidad')) != '6' or len(number) != 11 or not number.isdigit():
            return '2800', 'el adquiriente de una factura debe identificarse con RUC'
    if key[0] in ('07', '08'):
        mod = doc.get('documentoModifica') or {}
        if str(mod.get('serie') or '-') == '-' or str(mod.get('numero') or '-') == '-':
            return '2116', 'falta el documento que modifica la nota'
    return None


class Handler(BaseHTTPRequestHandler):

    def reply(self, body):
        raw = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def error(self, code, message, **extra):
        body = {'status': 'ERROR', 'statusBody': {'code': code, 'message': message}}
        body.update(extra)
        self.reply(body)

    def ok(self, code, message, **extra):
        body = {'status': 'OK', 'statusBody': {'code': code, 'message': message}}
        body.update(extra)
        self.reply(body)

    def do_POST(self):
        op = self.path.split('?')[0].rstrip('/').split('/')[-1]
        try:
            params = json.loads(self.rfile.read(int(self.headers.get('Content-Length') or 0)) or b'{}')
        except ValueError:
            return self.error('400', 'El cuerpo no es JSON')
        sec = params.get('security') or {}
        if not sec.get('userName') or not sec.get('password'):
            return self.error('401', 'Credenciales del servicio no validas', Ticket='')
        if op in ('invoice', 'Ticket', 'creditNote', 'debitNote', 'sendInvoice', 'sendCreditNote', 'sendDebitNote'):
            return self.document('invoice', params.get('invoice'), op.startswith('send'))
        if op in ('despatchAdvice', 'sendDespatchAdvice'):
            return self.document('despatchAdvice', params.get('despatchAdvice'), op.startswith('send'))
        if op in ('printer', 'cunsult', 'status', 'xml', 'sendMail'):
            return self.stored(op, params)
        if op in ('summary', 'summaryTicket'):
            return self.summary(op, params.get('summary') or {})
        self.send_response(404)
        self.end_headers()

    def document(self, kind, doc, send):
        if not doc:
            return self.error('400', 'No se recibio el documento')
        key = key_of(doc.get('documentId'))
        lines = doc.get('despatchLines' if kind == 'despatchAdvice' else 'invoiceLines')
        if not all(key) or not lines:
            return self.error('400', 'El documento %s no tiene numero o lineas' % label(key))
        reason = rejection(kind, doc, key)
        raw = json.dumps(doc, sort_keys=True).encode('utf-8')
        digest = base64.b64encode(hashlib.sha1(raw).digest()).decode()
        signature = base64.b64encode(hashlib.sha256(raw).digest()).decode()
        if reason:
            state, code, message = 'RECHAZADO', reason[0], 'El comprobante %s ha sido rechazado: %s' % (label(key), reason[1])
        elif send or key[0] == '03':
            state, code, message = 'ACEPTADO', '0', 'La %s numero %s-%s, ha sido aceptada' % (NAMES.get(key[0]), key[1], key[2])
        else:
            state, code, message = 'GENERADO', '0', 'La %s numero %s-%s ha sido generada' % (NAMES.get(key[0]), key[1], key[2])
        DOCS[key] = {'doc': doc, 'kind': kind, 'state': state, 'message': message, 'digest': digest, 'signature': signature}
        text = guide_lines(doc, key) if kind == 'despatchAdvice' else invoice_lines(doc, key)
        self.ok(code, message, DigestValue=digest, SignatureValue=signature,
                PdfBase64=base64.b64encode(pdf(text + ['', 'Resumen: ' + digest])).decode(),
                NamePdf='%s-%s-%s.pdf' % key, Ticket='')

    def stored(self, op, params):
        key = key_of(params.get('document') or params.get('invoice', {}).get('documentId'))
        got = DOCS.get(key)
        if not got:
            return self.error('404', 'El comprobante %s no ha sido recibido por el servicio' % label(key))
        if op == 'status':
            return self.ok('0' if got['state'] != 'RECHAZADO' else '2800', got['message'])
        if op == 'sendMail':
            buyer = (got['doc'].get('adquiriente') or {}).get('email') or ''
            return self.ok('0', 'El comprobante %s fue enviado al correo %s' % (label(key), buyer))
        if op == 'xml':
            xml = ('<?xml version="1.0" encoding="UTF-8"?>\n<Invoice><ID>%s-%s</ID><InvoiceTypeCode>%s</InvoiceTypeCode>'
                   '<DigestValue>%s</DigestValue><SignatureValue>%s</SignatureValue></Invoice>\n'
                   % (key[1], key[2], key[0], got['digest'], got['signature']))
            return self.ok('0', 'XML del comprobante %s' % label(key),
                           PdfBase64=base64.b64encode(xml.encode()).decode(), NamePdf='%s-%s-%s.xml' % key)
        text = guide_lines(got['doc'], key) if got['kind'] == 'despatchAdvice' else invoice_lines(got['doc'], key)
        self.ok('0', 'Representacion impresa del comprobante %s' % label(key),
                PdfBase64=base64.b64encode(pdf(text + ['', 'Estado: ' + got['state']])).decode(),
                NamePdf='%s-%s-%s.pdf' % key)

    def summary(self, op, s):
        if op == 'summaryTicket':
            got = SUMMARIES.get(str(s.get('ticket') or ''))
            if not got:
                return self.error('404', 'No existe el ticket %s' % s.get('ticket'), Ticket=str(s.get('ticket') or ''))
            return self.ok('0', 'El Resumen diario %s, ha sido aceptado' % got['identificador'],
                           Ticket=got['ticket'], NamePdf='%s.zip' % got['identificador'])
        lines = s.get('summaryInvoiceLines') or []
        if not lines or not s.get('identificador'):
            return self.error('400', 'El resumen no tiene comprobantes', Ticket='')
        ticket = str(int(time.time() * 1000))
        SUMMARIES[ticket] = {'ticket': ticket, 'identificador': s['identificador'], 'summary': s}
        self.ok('0', 'El Resumen diario %s con %d comprobantes, ha sido aceptado' % (s['identificador'], len(lines)),
                Ticket=ticket, NamePdf='%s.zip' % s['identificador'])

    def log_message(self, fmt, *args):
        sys.stderr.write('einvoice: ' + (fmt % args) + '\n')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(('localhost', port), Handler)
    print('einvoice stand-in on http://localhost:%d' % port, flush=True)
    server.serve_forever()
