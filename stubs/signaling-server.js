// Stand-in for the video platform's signaling server, which can't be had here: a small socket.io
// server for the tests and the example. It reads the client's token, keeps each room's
// participants in memory, answers joins and prints the log events that it receives.
// Usage: node signaling-server.js PORT (it listens on 127.0.0.1 only)
'use strict';
const http = require('http');
const { Server } = require('socket.io');

const port = Number(process.argv[2]);
const httpServer = http.createServer();
const io = new Server(httpServer);
const rooms = new Map(); // room id -> Map of client id -> participant

// The token is a JWT: its middle part, base64url, is JSON naming the room and the user.
function readToken(token) {
  try {
    return JSON.parse(Buffer.from(String(token).split('.')[1], 'base64url').toString('utf8'));
  } catch (e) {
    return null;
  }
}

io.on('connection', (socket) => {
  let joined = null;
  socket.on('joinRoom', (request, answer) => {
    const claims = readToken(request.token);
    const clientIp = socket.handshake.address;
    if (!claims) return answer({ error: 'Unreadable token', clientIp });
    if (!claims.roomId) return answer({ error: 'The token names no room', clientIp });
    if (!rooms.has(claims.roomId)) rooms.set(claims.roomId, new Map());
    const participants = rooms.get(claims.roomId);
    const user = { clientId: socket.id, name: claims.name, role: claims.role };
    participants.set(user.clientId, user);
    joined = claims.roomId;
    answer({
      roomId: claims.roomId, clientId: user.clientId, name: user.name, role: user.role,
      participants: [...participants.values()], advancedOptions: request.advancedOptions || [], clientIp,
    });
  });
  socket.on('logEvent', (event, ack) => {
    console.log('log event: ' + JSON.stringify(event));
    if (ack) ack();
  });
  socket.on('disconnect', () => {
    if (!joined) return;
    rooms.get(joined).delete(socket.id);
    if (rooms.get(joined).size === 0) rooms.delete(joined);
  });
});

httpServer.listen(port, '127.0.0.1', () => console.log('signaling stand-in listening on port ' + port));
