#!/usr/bin/env python3
# Stand-in for the tax authority's and identity registry's services (tax id / RUC look-up,
# identity card / DNI look-up, the month's exchange rates, the token and document-validation API).
# It answers from data.json beside it. Start: python3 stubs/lookup/server.py [port] (default 8091);
# the program finds it through the setting lookup.url (default http://localhost:8091).
#   GET  /ruc/<ruc>                     -> the company (404 with errorNumber/errorDescription if unknown)
#   GET  /dni/<dni>                     -> the person (404 if unknown)
#   GET  /tipocambio?anio=YYYY&mes=MM   -> {"valores": [12 header cells, then day, purchase, sale, ...]}
#   POST /v1/clientesextranet/<client>/oauth2/token/                          -> {"access_token": ...}
#   POST /v1/contribuyente/contribuyentes/<ruc>/validarcomprobante (Bearer)  -> {"success", "data"}
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
TOKEN = 'stand-in-token'


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body):
        raw = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        url = urlparse(self.path)
        parts = [p for p in url.path.split('/') if p]
        if len(parts) == 2 and parts[0] == 'ruc':
            company = DATA['ruc'].get(parts[1])
            if company is None:
                return self.reply(404, {'errorNumber': '404', 'errorDescription': 'El RUC %s no existe' % parts[1]})
            body = dict(company, numeroRuc=parts[1], locales=[{'direccion': d} for d in company['locales']])
            return self.reply(200, body)
        if len(parts) == 2 and parts[0] == 'dni':
            person = DATA['dni'].get(parts[1])
            if person is None:
                return self.reply(404, {'errorNumber': '404', 'errorDescription': 'El DNI %s no existe' % parts[1]})
            return self.reply(200, dict(person, dni=parts[1]))
        if parts == ['tipocambio']:
            q = parse_qs(url.query)
            key = '%s-%s' % (q.get('anio', [''])[0], q.get('mes', [''])[0].zfill(2))
            rows = DATA['tipocambio'].get(key, DATA['tipocambio']['default'])
            valores = ['Día', 'Compra', 'Venta'] * 4
            for day, compra, venta in rows:
                valores += ['%02d' % day, compra, venta]
            return self.reply(200, {'className': 'form-table', 'name': key, 'valores': valores})
        self.reply(404, {'errorNumber': '404', 'errorDescription': 'No such resource'})

    def do_POST(self):
        parts = [p for p in urlparse(self.path).path.split('/') if p]
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length) if length else b''
        if parts[:2] == ['v1', 'clientesextranet'] and parts[-2:] == ['oauth2', 'token']:
            return self.reply(200, {'access_token': TOKEN, 'token_type': 'JWT', 'expires_in': 3600})
        if len(parts) == 5 and parts[-1] == 'validarcomprobante':
            if self.headers.get('Authorization') != 'Bearer ' + TOKEN:
                return self.reply(401, {'success': False, 'message': 'Token invalido'})
            doc = json.loads(raw.decode('utf-8') or '{}')
            key = '%s-%s' % (doc.get('numeroSerie', ''), str(doc.get('numero', '')).lstrip('0'))
            data = DATA['comprobantes'].get(key, {'estadoCp': '0'})
            return self.reply(200, {'success': True, 'message': 'Consulta realizada exitosamente', 'data': data})
        self.reply(404, {'success': False, 'message': 'No such resource'})

    def log_message(self, fmt, *args):
        sys.stderr.write('lookup: ' + fmt % args + '\n')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8091
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('lookup stand-in on port %d' % port, flush=True)
    server.serve_forever()
