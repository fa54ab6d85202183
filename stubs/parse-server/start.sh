#!/usr/bin/env bash
# Stands in for the app's hosted Parse backend: starts PostgreSQL (fresh data folder, free local
# port) and the parse-server launcher (index.js) in the background; waits for /parse/health.
# Idempotent: what already runs is kept. Env: PARSE_PORT (1337), UWW_PARSE_STATE (/tmp/uww-parse).
set -euo pipefail
dir=$(cd "$(dirname "$0")" && pwd)
state=${UWW_PARSE_STATE:-/tmp/uww-parse}
pgdata=$state/pgdata
port=${PARSE_PORT:-1337}
health=http://127.0.0.1:$port/parse/health

pgbin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1; }
if [ ! -x "$(pgbin)/initdb" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
PATH=$(pgbin):$PATH
[ -d "$dir/node_modules" ] || (cd "$dir" && npm ci --no-audit --no-fund --loglevel=error)

# PostgreSQL refuses root: run its tools as the postgres user.
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- env PATH="$PATH" "$@"; else "$@"; fi; }
free() { ! (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

mkdir -p "$state"
if [ -f "$pgdata/postmaster.pid" ] && as_pg pg_ctl status -D "$pgdata" >/dev/null 2>&1; then
  pgport=$(sed -n 4p "$pgdata/postmaster.pid")
else
  # A new database: a launcher left from an earlier one would point at a dead port.
  [ -f "$state/parse-server.pid" ] && kill "$(cat "$state/parse-server.pid")" 2>/dev/null && sleep 1
  rm -rf "$pgdata" && mkdir -p "$pgdata" && chown "$(id -u postgres 2>/dev/null || id -u)" "$pgdata"
  as_pg initdb -D "$pgdata" -U postgres --auth=trust -N >/dev/null
  pgport=${PG_PORT:-55432}
  while ! free "$pgport"; do pgport=$((pgport + 1)); done
  as_pg pg_ctl start -w -D "$pgdata" -l "$pgdata/server.log" \
    -o "-p $pgport -c listen_addresses=127.0.0.1 -c unix_socket_directories=$pgdata -c fsync=off" >/dev/null
fi
if [ -z "$(as_pg psql -h 127.0.0.1 -p "$pgport" -U postgres -tAc "select 1 from pg_database where datname = 'uww'")" ]; then
  as_pg createdb -h 127.0.0.1 -p "$pgport" -U postgres uww
fi

if ! curl -sf "$health" >/dev/null; then
  cd "$dir"
  PARSE_PORT=$port PARSE_DATABASE_URI="postgres://postgres@127.0.0.1:$pgport/uww" \
    nohup node index.js >>"$state/parse-server.log" 2>&1 </dev/null &
  echo $! >"$state/parse-server.pid"
  for _ in $(seq 120); do
    curl -sf "$health" >/dev/null && break
    if ! kill -0 "$(cat "$state/parse-server.pid")" 2>/dev/null; then
      tail -n 20 "$state/parse-server.log" >&2; exit 1
    fi
    sleep 0.5
  done
fi
curl -sf "$health" >/dev/null || { tail -n 20 "$state/parse-server.log" >&2; exit 1; }
echo "parse-server: http://127.0.0.1:$port/parse (PostgreSQL on 127.0.0.1:$pgport)"
