#!/usr/bin/env python3
"""Stand-in for the identity-card (RENIEC) and tax-id (SUNAT) look-ups that the sales screens call
(vista.gui.ventas.listados.ConsultaRenic). It answers GET /dni/<number> and GET /ruc/<number> with
JSON from data.json beside this file, 404 when the number is unknown.

Run: python3 stubs/consulta-documentos/server.py [port]   (default 8091; setting consulta.url)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = self.path.strip('/').split('/')
        item = DATA.get(parts[0], {}).get(parts[1]) if len(parts) == 2 else None
        body = json.dumps(item if item else {'error': 'no encontrado'}).encode('utf-8')
        self.send_response(200 if item else 404)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    HTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8091), Handler).serve_forever()
