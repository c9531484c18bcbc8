#!/usr/bin/env bash
# Run by the build (pom.xml, generate-test-resources): a self-signed certificate for the host names
# of the servers that stubs/standin stands in for, as the stand-ins' key store and as the trust
# store the tests' JVM uses. Argument: the build directory.
set -euo pipefail
target=$1
keystore=$target/stand-ins.p12 truststore=$target/stand-ins-trust.p12
[ -f "$truststore" ] && exit 0
mkdir -p "$target"
hosts=$(awk '{for (i = 3; i <= NF; i++) printf "dns:%s,", $i}' "$(dirname "$0")/../src/test/hosts")
keytool -genkeypair -alias stand-ins -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-ins \
    -ext "SAN=${hosts%,}" -keystore "$keystore" -storetype PKCS12 -storepass standins -keypass standins
keytool -exportcert -alias stand-ins -keystore "$keystore" -storepass standins -file "$target/stand-ins.cer"
keytool -importcert -noprompt -alias stand-ins -file "$target/stand-ins.cer" -keystore "$truststore" \
    -storetype PKCS12 -storepass standins
