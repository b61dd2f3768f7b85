#!/usr/bin/env bash
# Copies src/main/java into target/src-main, less each path (file or folder, relative to
# src/main/java) listed in build/excluded.txt: the parts of the app that do not compile yet.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src-main && mkdir -p target && cp -R src/main/java target/src-main
[ -f build/excluded.txt ] || exit 0
sed -e '/^#/d' -e '/^[[:space:]]*$/d' build/excluded.txt | while read -r p; do rm -rf "target/src-main/$p"; done
