#!/usr/bin/env bash
# Starts the stand-in game server (stubs/) with the three plug-ins and reads console lines from standard input.
# Builds the jars first when they are missing.
set -e
cd "$(dirname "$0")"
jars="001_melririo/target/Noflyarea.jar 002_melririo/target/AdminTools.jar 003_melririo/target/AktiveSign.jar"
for jar in stubs/target/stubs.jar $jars; do
    if [ ! -f "$jar" ]; then
        mvn -B -q package -DskipTests >&2
        break
    fi
done
# AdminTools writes its offline bans into this folder and expects it to exist, as on an installed server.
mkdir -p server/plugins/AdminTools/Files/offlineban
exec java -cp "stubs/target/stubs.jar:stubs/target/lib/*:001_melririo/target/lib/*" standin.Host server $jars
