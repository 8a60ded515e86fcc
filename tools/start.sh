#!/usr/bin/env bash
# Start command: the stub API server on 127.0.0.1:8080, then the app under Robolectric
# (src/test/java/com/belberex/app/AppLauncher.java). Usage: tools/start.sh [activity] [key=value,...]
set -euo pipefail
cd "$(dirname "$0")/.."
activity=${1:-com.belberex.app.SplashActivity}
extras=${2:-}
port=8080
java stubs/server/stubs/StubApiServer.java "$port" > /tmp/belberex-stub.log 2>&1 &
stub=$!
trap 'kill $stub 2>/dev/null || true; rm -f /tmp/belberex-stub.log' EXIT
for _ in $(seq 50); do
  (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
  sleep 0.2
done
mvn -B -q -Dstyle.color=never test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapi.base.url="http://127.0.0.1:$port/" -Ddrive.base.url="http://127.0.0.1:$port/" -Dlaunch.activity="$activity" -Dlaunch.extras="$extras" \
  -Dlaunch.png="$PWD/target/screen.png" 2>&1 | sed 's/\x1b\[[0-9;]*m//g' | grep -vE '^\[Robolectric\] WARN|^\[INFO\]|^$' || true
