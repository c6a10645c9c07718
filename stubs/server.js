// Stand-in for the app's server, which can't be had here: the REST calls of the app's
// ApiInterface on port 3005 and its socket.io events on port 3006, with all data in memory,
// seeded from data.json. Start it with `node server.js` after `npm install`.
const http = require('http');
const { Server } = require('socket.io');
const data = require('./data.json');

const users = [];      // {id, username, password, email}
let messages = [];     // {fromUser, toUser, message, username, createdAt}
const GROUP = 'group';

function send(res, code, body) {
  res.writeHead(code, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

function readBody(req) {
  return new Promise((resolve) => {
    let text = '';
    req.on('data', (chunk) => { text += chunk; });
    req.on('end', () => resolve(text));
  });
}

function userById(id) {
  return users.find((user) => String(user.id) === String(id));
}

function between(a, b) {
  if (b === GROUP) return messages.filter((m) => m.toUser === GROUP);
  return messages.filter((m) => (m.fromUser === a && m.toUser === b) || (m.fromUser === b && m.toUser === a));
}

// The last message of each conversation of the user, with the other party's username.
function chatsOf(userId) {
  const last = new Map();
  for (const m of messages) {
    if (m.toUser === GROUP || (m.fromUser !== userId && m.toUser !== userId)) continue;
    last.set(m.fromUser === userId ? m.toUser : m.fromUser, m);
  }
  return [...last].map(([other, m]) => ({
    fromUser: m.fromUser, toUser: m.toUser, message: m.message, createdAt: m.createdAt,
    username: userById(other) ? userById(other).username : other,
  }));
}

const routes = {
  'GET /cricket/live': () => [200, data.live],
  'GET /cricket/series': () => [200, data.series.map((s) => ({ SeriesId: s.SeriesId, SeriesTitle: s.SeriesTitle }))],
  'GET /cricket/series/matches': (q) => {
    const series = data.series.find((s) => s.SeriesId === q.get('SeriesId'));
    return series ? [200, { success: true, AllMatch: series.matches }] : [200, { success: false, msg: 'No such series' }];
  },
  'GET /cricket/upcoming': () => [200, { success: true, AllMatch: data.upcoming }],
  'GET /news/list': () => [200, { success: true, data: data.news }],
  // A score for a live match: {"MatchId": 101, "TeamA": "India 250/4", ...} updates it and is broadcast.
  'POST /cricket/score': (q, body) => {
    const score = JSON.parse(body);
    const match = data.live.find((m) => m.MatchId === score.MatchId);
    if (!match) return [404, { success: false, msg: 'No such match' }];
    Object.assign(match, score);
    io.emit('broadcastScore', score);
    return [200, { success: true }];
  },
  'POST /account/register': (q, body, f) => {
    if (users.some((u) => u.username === f.get('username'))) {
      return [409, { success: false, message: 'Username already exists' }];
    }
    const user = { id: users.length + 1, username: f.get('username'), password: f.get('password'), email: f.get('email') };
    users.push(user);
    return [200, { success: true, data: [{ id: user.id }] }];
  },
  'POST /account/login': (q, body, f) => {
    const user = users.find((u) => u.username === f.get('username') && u.password === f.get('password'));
    return user ? [200, { success: true, data: [{ id: String(user.id) }] }]
      : [200, { success: false, message: 'Wrong username or password' }];
  },
  'POST /account/forgot': (q, body, f) => {
    const user = users.find((u) => u.email === f.get('useremail').trim());
    return user ? [200, { success: true, message: 'Sent to ' + user.email }]
      : [200, { success: false, message: 'No user with that email' }];
  },
  'POST /chat/users': (q, body, f) => [200, { success: true, data: chatsOf(f.get('userId')) }],
  'POST /chat/messages': (q, body, f) => [200, { success: true, data: between(f.get('userId'), f.get('toUser')) }],
  'POST /chat/delete': (q, body, f) => {
    const gone = between(f.get('userId'), f.get('toUser'));
    messages = messages.filter((m) => !gone.includes(m));
    return [200, { success: true }];
  },
};

http.createServer(async (req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const route = routes[req.method + ' ' + url.pathname];
  if (!route) return send(res, 404, { success: false, msg: 'Not found' });
  const body = await readBody(req);
  try {
    const [code, answer] = route(url.searchParams, body, new URLSearchParams(body));
    send(res, code, answer);
  } catch (e) {
    send(res, 400, { success: false, msg: e.message });
  }
}).listen(3005, '127.0.0.1');

// socket.io-client 1.0.2 speaks the socket.io 2 protocol (Engine.IO 3).
const socketServer = http.createServer();
const io = new Server(socketServer, { allowEIO3: true });
socketServer.listen(3006, '127.0.0.1');
io.on('connection', (socket) => {
  socket.on('CONNECTION_REQUEST', (request) => {
    socket.data.userId = request && (request.userId || request.userid);
    socket.emit('CONNECTION_ESTABLISHED', { connected: true });
  });
  socket.on('singleChat', (chat) => {
    messages.push({ fromUser: chat.userId, toUser: chat.toUser, message: chat.message,
      username: chat.username, createdAt: new Date().toISOString() });
    for (const other of io.sockets.sockets.values()) {
      if (other === socket || !other.data.userId) continue;
      if (chat.toUser === GROUP ? other.data.userId !== chat.userId : other.data.userId === chat.toUser) {
        other.emit('singleChat', chat);
      }
    }
  });
});
console.log('stand-in server: REST on 127.0.0.1:3005, socket.io on 127.0.0.1:3006');
