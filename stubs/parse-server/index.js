// Stands in for the app's hosted Parse backend: serves the real parse-server on
// 127.0.0.1 over a local PostgreSQL database. start.sh runs it; seed.js fills "favorite".
// Logs go to stdout only (start.sh writes them to a file), not to a ./logs folder.
process.env.PARSE_SERVER_LOGS_FOLDER ??= 'null';
const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const mountPath = '/parse';
const options = {
  appId: process.env.PARSE_APP_ID || 'uww',
  clientKey: process.env.PARSE_CLIENT_KEY || 'uww-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'uww-master',
  databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://postgres@127.0.0.1:55432/uww',
  serverURL: `http://127.0.0.1:${port}${mountPath}`,
  host: '127.0.0.1',
  port,
  mountPath,
};

ParseServer.startApp(options).then(
  () => console.log(`parse-server ${options.appId} on ${options.serverURL}`),
  (e) => {
    console.error(e);
    process.exit(1);
  });
