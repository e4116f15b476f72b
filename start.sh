#!/usr/bin/env bash
# Starts the stand-in back end (stubs/server) and the app under Robolectric, its host here.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-18080}
python3 stubs/server/server.py --port "$PORT" &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=AppHost -Dport="$PORT"
