#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to <target>/aars: its classes.jar and libs/*.jar go
# into <target>/classes (this module's jar), its res/, R.txt and manifest into <target>/aar-res/<name>/.
# Two things Debian's aapt (v1) rejects are rewritten in the copied res: <id name="x"/> becomes
# <item type="id" name="x"/>, and the android:lStar attribute (absent from that framework-res) is dropped.
set -euo pipefail
target=$1
classes=$target/classes
out=$target/aar-res
tmp=$target/aar-tmp
[ -f "$target/aars.unpacked" ] && exit 0
rm -rf "$out" "$tmp"
mkdir -p "$classes" "$out"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$tmp/$name" "$out/$name"
  unzip -qo "$aar" -d "$tmp/$name"
  for jar in "$tmp/$name"/classes.jar "$tmp/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  cp "$tmp/$name/AndroidManifest.xml" "$out/$name/"
  [ -f "$tmp/$name/R.txt" ] && cp "$tmp/$name/R.txt" "$out/$name/"
  if [ -d "$tmp/$name/res" ]; then
    cp -r "$tmp/$name/res" "$out/$name/"
    find "$out/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
      -e 's#\s*android:lStar="[^"]*"##g' {} +
    grep -rl 'name="android:lStar"' "$out/$name/res" | xargs -r sed -i -E '/<attr name="android:lStar"\s*\/>/d' || true
  fi
done
rm -rf "$tmp" "$classes"/module-info.class "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA
touch "$target/aars.unpacked"
