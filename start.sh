#!/usr/bin/env bash
# The start command: builds the app, then runs com.ixdevel.dgqzywm.Start on standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stdout \
    -classpath "target/test-classes:target/classes:$(cat target/classpath.txt)" com.ixdevel.dgqzywm.Start
