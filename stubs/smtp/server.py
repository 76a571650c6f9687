#!/usr/bin/env python3
# Stand-in for the mail server: a local SMTP sink that accepts every message and stores it as a
# .eml file (it delivers nothing). Start: python3 stubs/smtp/server.py [port] [folder]
# (default 2525 and stubs/smtp/mails); util.Email reaches it through smtp.host / smtp.port.
import os
import socketserver
import sys
import time

FOLDER = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'mails')


class Handler(socketserver.StreamRequestHandler):

    def send(self, line):
        self.wfile.write((line + '\r\n').encode('ascii'))
        self.wfile.flush()

    def handle(self):
        self.send('220 localhost SMTP sink')
        sender, rcpts = None, []
        while True:
            raw = self.rfile.readline()
            if not raw:
                return
            line = raw.decode('utf-8', 'replace').rstrip('\r\n')
            cmd = line[:4].upper()
            if cmd in ('HELO', 'EHLO'):
                self.send('250-localhost' if cmd == 'EHLO' else '250 localhost')
                if cmd == 'EHLO':
                    self.send('250 8BITMIME')
            elif cmd == 'MAIL':
                sender, rcpts = line[10:].strip(), []
                self.send('250 OK')
            elif cmd == 'RCPT':
                rcpts.append(line[8:].strip())
                self.send('250 OK')
            elif cmd == 'DATA':
                self.send('354 End data with <CR><LF>.<CR><LF>')
                data = []
                while True:
                    part = self.rfile.readline()
                    if not part or part in (b'.\r\n', b'.\n'):
                        break
                    data.append(part[1:] if part.startswith(b'..') else part)
                os.makedirs(FOLDER, exist_ok=True)
                name = os.path.join(FOLDER, '%d-%d.eml' % (time.time() * 1000, os.getpid()))
                with open(name, 'wb') as f:
                    f.write(('X-Sink-From: %s\r\nX-Sink-To: %s\r\n' % (sender, ', '.join(rcpts))).encode('utf-8'))
                    f.writelines(data)
                self.send('250 OK stored')
            elif cmd == 'RSET':
                sender, rcpts = None, []
                self.send('250 OK')
            elif cmd == 'NOOP':
                self.send('250 OK')
            elif cmd == 'QUIT':
                self.send('221 Bye')
                return
            else:
                self.send('502 Command not implemented')


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 2525
    if len(sys.argv) > 2:
        FOLDER = sys.argv[2]
    print('smtp sink on port %d, mails in %s' % (port, FOLDER), flush=True)
    Server(('127.0.0.1', port), Handler).serve_forever()
