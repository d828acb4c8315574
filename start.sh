#!/usr/bin/env bash
# Starts the app the way it runs on a phone, with Robolectric as Android's host: builds when the
# sources changed, then runs the console (stubs/console/.../GameConsole.java), which starts the
# SDK's server stand-in on 127.0.0.1 and AppActivity, and reads the game's calls from standard input.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/cp.txt ] || [ -n "$(find src stubs pom.xml -newer target/cp.txt -print -quit)" ]; then
    mvn -B -q test-compile dependency:build-classpath -DexcludeTypes=aar -Dmdep.outputFile=target/cp.txt >&2
    touch target/cp.txt
fi
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
    org.junit.runner.JUnitCore org.cocos2dx.javascript.GameConsole
