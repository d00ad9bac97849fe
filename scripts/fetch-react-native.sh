#!/usr/bin/env bash
# React Native 0.63.4 is served by the npm registry only: its package holds a small Maven repository
# (android/com/facebook/react/react-native/0.63.4: the AAR and its POM). This fetches the package's
# tarball with npm and unpacks that folder where pom.xml's repository `react-native-npm` points.
# Run it before Maven resolves dependencies (Maven cannot fetch from npm itself).
set -euo pipefail
cd "$(dirname "$0")/.."
VERSION=0.63.4
DEST=target/npm/node_modules/react-native
REPO=android/com/facebook/react/react-native
if [ -s "$DEST/$REPO/$VERSION/react-native-$VERSION.aar" ] && [ -s "$DEST/$REPO/$VERSION/react-native-$VERSION.pom" ]; then
  exit 0
fi
mkdir -p target/npm "$DEST"
tgz=$(cd target/npm && npm pack --silent "react-native@$VERSION" | tail -1)
# only the Maven repository folder, without the sources and javadoc jars
tar -xzmf "target/npm/$tgz" -C "$DEST" --strip-components=1 \
  --wildcards "package/$REPO/maven-metadata.xml*" "package/$REPO/$VERSION/react-native-$VERSION.aar*" \
  "package/$REPO/$VERSION/react-native-$VERSION.pom*"
rm -f "target/npm/$tgz"
