#!/usr/bin/env bash
# Stands in for OpenWeatherMap's API host: starts server.js in the background unless it already
# answers, then waits until it does. Env: WEATHER_PORT (8089), UWW_WEATHER_LOG.
set -euo pipefail
dir=$(cd "$(dirname "$0")" && pwd)
port=${WEATHER_PORT:-8089}
log=${UWW_WEATHER_LOG:-/tmp/uww-weather-server.log}
probe=http://127.0.0.1:$port/data/2.5/weather?lat=0\&lon=0

if ! curl -sf "$probe" >/dev/null; then
  WEATHER_PORT=$port nohup node "$dir/server.js" >>"$log" 2>&1 </dev/null &
  pid=$!
  for _ in $(seq 50); do
    curl -sf "$probe" >/dev/null && break
    kill -0 "$pid" 2>/dev/null || { tail -n 20 "$log" >&2; exit 1; }
    sleep 0.2
  done
fi
curl -sf "$probe" >/dev/null || { tail -n 20 "$log" >&2; exit 1; }
echo "weather server: http://127.0.0.1:$port/data/2.5"
