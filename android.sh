#!/bin/bash
# Run by Maven (generate-sources): unpacks each AAR in target/aar, puts its classes.jar into
# target/classes, and has aapt make the R classes and target/resources.apk from src/main/res and
# every AAR's res/.
set -e
cd target
mkdir -p classes generated-sources/r
res=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../${aar#aar/}")
    [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.github.siyamed.shapeimageview
