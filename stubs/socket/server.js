// Stand-in for the mobile-orders socket.io server: the sellers' phone app sends its orders there and
// the desktop program (vista.VentanaPrincipal.initSocket, when the company parameter genMobil is
// true) receives them as the event "order/new" and saves each as a pre-sale; the program sends the
// stock of the order's products back as "update/stock" (Services.SyncStock).
//
// Start: node stubs/socket/server.js [port]   (npm ci in this folder first). The port is the one of
// the setting socket.url (sysgrif.properties in the working folder, else the program's default
// copy), 3001 when none is set.
//   POST /orders   body: an order (any field left out takes the sample value below)
//                  -> emits "order/new" to every connected program; answers {"clients": n}
//   GET  /stock    -> the stock updates received from the programs, latest last
//   GET  /         -> {"clients": n}
const http = require('http');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

function portFromSettings() {
  const files = [path.resolve('sysgrif.properties'),
    path.join(__dirname, '..', '..', 'src', 'main', 'resources', 'sysgrif.properties')];
  for (const f of files) {
    if (!fs.existsSync(f)) continue;
    const m = fs.readFileSync(f, 'utf8').match(/^\s*socket\.url\s*=\s*\S+?:(\d+)/m);
    if (m) return Number(m[1]);
  }
  return 3001;
}

const port = Number(process.argv[2]) || portFromSettings();
const stock = [];

// The fields that VentanaPrincipal.newOrder and GrabarPreventa read.
function order(o) {
  const d = Object.assign({
    op: '1', sucursalId: '1', orderId: Date.now() % 1000000, comprobanteId: 13,
    fecha: new Date().toISOString().slice(0, 19).replace('T', ' '),
    ImpTotal: 118, impDscto: 0, ImpVenta: 100, ImpIgv: 18, estadoId: 1, addressId: 0,
    customerId: '00000002', UserId: '1', tipoVentaId: 1, auditoria: { usuarionav: 'vendedor.movil' },
    igvId: 1, tipocambioId: 0, monedaId: 1, ruccli: '20100047218', sellerId: '00000005',
    nomcli: 'DISTRIBUIDORA NORTE S.A.C.', dirent: '',
    productos: [{ Item: 1, productId: 'P001', WarehouseId: 1, descr: 'ARROZ SUPERIOR SACO 50KG', ucom: 'UND',
      Cant: 1, listaId: 1, Price: 118, ImpDscto: 0, ImpTotal: 118, UnitId: 1, ImpVenta: 100, statusId: 'A',
      ImpIgv: 18, op: 'I' }]
  }, o.data || {});
  return {
    statuscode: o.statuscode === undefined ? 1 : o.statuscode,
    tipo: o.tipo || 'PEDIDO',
    amount: o.amount === undefined ? d.ImpTotal : o.amount,
    orderNumber: o.orderNumber || ('M001-' + String(d.orderId).padStart(7, '0')),
    data: d
  };
}

const server = http.createServer((req, res) => {
  const send = (code, body) => {
    res.writeHead(code, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(body));
  };
  if (req.method === 'POST' && req.url === '/orders') {
    let body = '';
    req.on('data', c => { body += c; });
    req.on('end', () => {
      let o;
      try { o = body ? JSON.parse(body) : {}; } catch (e) { return send(400, { error: e.message }); }
      const ev = order(o);
      io.emit('order/new', ev);
      send(200, { clients: io.sockets.sockets.size, order: ev });
    });
  } else if (req.method === 'GET' && req.url === '/stock') {
    send(200, stock);
  } else if (req.method === 'GET' && req.url === '/') {
    send(200, { clients: io.sockets.sockets.size });
  } else if (!req.url.startsWith('/socket.io/')) {
    send(404, { error: 'not found' });
  }
});

const io = new Server(server, { path: '/socket.io/', cors: { origin: '*' } });
io.on('connection', socket => {
  console.log('program connected', socket.id);
  socket.on('update/stock', (items, ack) => {
    stock.push(items);
    if (typeof ack === 'function') ack('ok');
    console.log('update/stock', JSON.stringify(items));
  });
});

server.listen(port, '127.0.0.1', () => console.log('mobile-orders stand-in on port ' + port));
