#!/usr/bin/env bash
# Called by the pom before the tests: makes the stand-in backend's key pair (target/backend/server.p12)
# and a trust store holding only its certificate (target/backend/trust.p12), with every host name of
# stubs/server/hosts as a subject alternative name. Made again when the hosts file changes.
set -euo pipefail
cd "$(dirname "$0")/.."
hosts=stubs/server/hosts out=target/backend pass=changeit
if [ -f $out/trust.p12 ] && [ $out/trust.p12 -nt $hosts ]; then exit 0; fi
rm -rf $out && mkdir -p $out
# keytool tells of each step: shown only when it fails
q() { "$@" >$out/keytool.log 2>&1 || { cat $out/keytool.log; exit 1; }; }
san=$(sed 's/#.*//' $hosts | awk '{for (i = 2; i <= NF; i++) print "dns:" $i}' | sort -u | paste -sd, -)
q keytool -genkeypair -keystore $out/server.p12 -storetype PKCS12 -storepass $pass -alias backend \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend -ext "SAN=$san"
q keytool -exportcert -keystore $out/server.p12 -storepass $pass -alias backend -file $out/backend.cer
q keytool -importcert -noprompt -keystore $out/trust.p12 -storetype PKCS12 -storepass $pass -alias backend \
  -file $out/backend.cer
