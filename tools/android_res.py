"""The Android build's resource and data binding steps, for Maven (run in generate-sources).

1. Copies src/main/java into target/app-src, less the files that build-exclusions.txt names.
2. Strips the <layout> wrapper of each data binding layout, as the Android build does, and tags
   its root "layout/<name>_0"; copies the libraries' res/ with the two rewrites that Debian's aapt
   needs (<id name="x"/> becomes <item type="id" name="x"/>; android:lStar is dropped).
3. Links everything with aapt into target/android/resources.ap_ and generates R for the app and
   for each library package; core's ColorStateListItem gets android:lStar back.
4. Generates each *Binding / *BindingImpl that the sources lack, the base module's (empty)
   DataBinderMapperImpl and androidx.databinding.DataBinderMapperImpl.
5. Writes com/android/tools/test_config.properties for Robolectric.

Usage: android_res.py BASEDIR ANDROID_ALL_JAR
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
A = '{%s}' % ANDROID_NS
APP_PACKAGE = 'com.jallenia.weather'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'

base = os.path.abspath(sys.argv[1])
android_all = sys.argv[2]
target = os.path.join(base, 'target')
out = os.path.join(target, 'android')
gen = os.path.join(target, 'generated-sources', 'android')
app_src = os.path.join(target, 'app-src')
aars = os.path.join(base, 'tools', 'android-libs', 'target', 'aars')


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def camel(name, upper_first):
    parts = [p for p in name.split('_') if p]
    s = parts[0] + ''.join(p[0].upper() + p[1:] for p in parts[1:])
    return (s[0].upper() if upper_first else s[0].lower()) + s[1:]


# 1. Sources less the exclusion list.
excluded = set()
with open(os.path.join(base, 'build-exclusions.txt'), encoding='utf-8') as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith('#'):
            excluded.add(line)
shutil.rmtree(app_src, ignore_errors=True)
src_root = os.path.join(base, 'src', 'main', 'java')
for dirpath, _, files in os.walk(src_root):
    for name in files:
        rel = os.path.relpath(os.path.join(dirpath, name), base)
        if rel not in excluded:
            dest = os.path.join(app_src, os.path.relpath(os.path.join(dirpath, name), src_root))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(os.path.join(dirpath, name), dest)

# 2. Resources.
shutil.rmtree(out, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
res_out = os.path.join(out, 'res')
layouts = {}  # name -> root element of each data binding layout
app_res = os.path.join(base, 'src', 'main', 'res')
ET.register_namespace('android', ANDROID_NS)
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
ET.register_namespace('tools', 'http://schemas.android.com/tools')
for dirpath, _, files in os.walk(app_res):
    for name in files:
        src = os.path.join(dirpath, name)
        dest = os.path.join(res_out, os.path.relpath(src, app_res))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        folder = os.path.basename(dirpath)
        if folder.startswith('layout') and name.endswith('.xml'):
            tree = ET.parse(src)
            if tree.getroot().tag == 'layout':
                root = [c for c in tree.getroot() if c.tag != 'data'][0]
                stem = name[:-4]
                root.set(A + 'tag', 'layout/%s_0' % stem)
                layouts.setdefault(stem, root)
                ET.ElementTree(root).write(dest, encoding='utf-8', xml_declaration=True)
                continue
        shutil.copyfile(src, dest)

# the base library's own R (it has no res/ of its own here: its resources live in the app's)
lib_res, packages = [], ['com.jallenia.base']
for lib in sorted(os.listdir(aars)):
    manifest = os.path.join(aars, lib, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        package = ET.parse(manifest).getroot().get('package')
        if package and package not in packages and package != APP_PACKAGE:
            packages.append(package)
    res = os.path.join(aars, lib, 'res')
    if not os.path.isdir(res):
        continue
    dest_res = os.path.join(out, 'lib-res', lib)
    os.makedirs(dest_res, exist_ok=True)
    for dirpath, _, files in os.walk(res):
        for name in files:
            src = os.path.join(dirpath, name)
            dest = os.path.join(dest_res, os.path.relpath(src, res))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if os.path.basename(dirpath).startswith('values') and name.endswith('.xml'):
                with open(src, encoding='utf-8') as f:
                    text = f.read()
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
                write(dest, text)
            else:
                shutil.copyfile(src, dest)
    lib_res.append(dest_res)

# 3. aapt.
assets = os.path.join(base, 'src', 'main', 'assets')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       '-I', FRAMEWORK_RES, '-J', gen, '-F', os.path.join(out, 'resources.ap_'),
       '--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(packages),
       '-S', res_out]
for res in lib_res:
    cmd += ['-S', res]
if os.path.isdir(assets):
    cmd += ['-A', assets]
os.makedirs(gen, exist_ok=True)
subprocess.run(cmd, check=True)

# android.R.attr.lStar is API 31, which this aapt does not know: put it back into
# ColorStateListItem, keeping the array sorted and its indexes in step.
l_star = None
for dirpath, _, files in os.walk(gen):
    for name in files:
        if name != 'R.java':
            continue
        path = os.path.join(dirpath, name)
        with open(path, encoding='utf-8') as f:
            text = f.read()
        m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', text)
        if not m:
            continue
        if l_star is None:
            javap = subprocess.run(['javap', '-constants', '-classpath', android_all, 'android.R$attr'],
                                   capture_output=True, text=True, check=True).stdout
            l_star = int(re.search(r'int lStar = (\d+);', javap).group(1))
        old = [int(v.strip(), 16) for v in m.group(1).split(',') if v.strip()]
        new = sorted(old + [l_star])
        text = text.replace(m.group(0), 'public static final int[] ColorStateListItem = {%s};'
                            % ', '.join('0x%08x' % v for v in new))

        def reindex(im):
            return '%s%d;' % (im.group(1), new.index(old[int(im.group(2))]))
        text = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', reindex, text)
        text = text.replace('public static final int ColorStateListItem_alpha',
                            'public static final int ColorStateListItem_android_lStar = %d;\n'
                            '        public static final int ColorStateListItem_alpha' % new.index(l_star), 1)
        write(path, text)

# 4. Bindings.
WIDGETS = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub',
           'SurfaceView': 'android.view.SurfaceView', 'TextureView': 'android.view.TextureView',
           'WebView': 'android.webkit.WebView'}


def view_class(el):
    tag = el.tag
    if tag in ('view', 'fragment'):
        tag = el.get('class') or el.get(A + 'name') or 'View'
    if '.' in tag:
        return tag
    return WIDGETS.get(tag, 'android.widget.' + tag)


def view_id(el):
    value = el.get(A + 'id')
    if value and value.startswith('@'):
        return value.split('/', 1)[1]
    return None


def binding_parts(root):
    """Slots in document order: (index, id, field type, included layout or None)."""
    slots, seen = [], set()
    root_id = view_id(root)
    slots.append((0, root_id, view_class(root), None))
    if root_id:
        seen.add(root_id)
    for el in root.iter():
        if el is root:
            continue
        vid = view_id(el)
        if not vid or vid in seen:
            continue
        seen.add(vid)
        if el.tag == 'include':
            included = el.get('layout', '').split('/', 1)[-1]
            if included in layouts:
                slots.append((len(slots), vid, '%s.databinding.%sBinding' % (APP_PACKAGE, camel(included, True)), included))
            else:
                slots.append((len(slots), vid, 'android.view.View', None))
        elif el.tag != 'merge':
            slots.append((len(slots), vid, view_class(el), None))
    return slots


def generate_binding(stem, root):
    cls = camel(stem, True) + 'Binding'
    slots = binding_parts(root)
    fields = sorted((camel(vid, False), typ, index) for index, vid, typ, _ in slots if vid)
    pkg = APP_PACKAGE + '.databinding'
    params = ''.join(',\n      %s %s' % (typ, name) for name, typ, _ in fields)
    decls = ''.join('\n  @NonNull\n  public final %s %s;\n' % (typ, name) for name, typ, _ in fields)
    assigns = ''.join('    this.%s = %s;\n' % (name, name) for name, _, _ in fields)
    write(os.path.join(gen, *pkg.split('.'), cls + '.java'), '''// Generated by tools/android_res.py from res/layout/%(stem)s.xml.
package %(pkg)s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import %(app)s.R;

public abstract class %(cls)s extends ViewDataBinding {%(decls)s
  protected %(cls)s(Object _bindingComponent, View _root, int _localFieldCount%(params)s) {
    super(_bindingComponent, _root, _localFieldCount);
%(assigns)s  }

  @NonNull
  public static %(cls)s inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static %(cls)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static %(cls)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<%(cls)s>inflateInternal(inflater, R.layout.%(stem)s, root, attachToRoot, component);
  }

  @NonNull
  public static %(cls)s inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<%(cls)s>inflateInternal(inflater, R.layout.%(stem)s, null, false, component);
  }

  public static %(cls)s bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static %(cls)s bind(@NonNull View view, @Nullable Object component) {
    return (%(cls)s) bind(component, view, R.layout.%(stem)s);
  }
}
''' % dict(stem=stem, pkg=pkg, app=APP_PACKAGE, cls=cls, decls=decls, params=params, assigns=assigns))

    includes = [(index, vid, inc) for index, vid, _, inc in slots if inc]
    with_ids = ''.join('        sViewsWithIds.put(R.id.%s, %d);\n' % (vid, index)
                       for index, vid, _, inc in slots if vid and not inc and index > 0)
    if includes:
        inc_init = ('new ViewDataBinding.IncludedLayouts(new String[] {%s}, new int[] {%s}, new int[] {%s}, new int[] {%s})'
                    % (', '.join('"%s"' % inc for _, _, inc in includes),
                       ', '.join('R.id.' + vid for _, vid, _ in includes),
                       ', '.join(str(index) for index, _, _ in includes),
                       ', '.join('R.layout.' + inc for _, _, inc in includes)))
    else:
        inc_init = 'null'
    args = ''.join('\n            , (%s) bindings[%d]' % (typ, index) for _, typ, index in fields)
    root_typ = slots[0][2]
    bound0 = '' if slots[0][1] else '        this.mboundView0 = (%s) bindings[0];\n        this.mboundView0.setTag(null);\n' % root_typ
    bound0_decl = '' if slots[0][1] else '    @NonNull\n    private final %s mboundView0;\n' % root_typ
    write(os.path.join(gen, *pkg.split('.'), cls + 'Impl.java'), '''// Generated by tools/android_res.py from res/layout/%(stem)s.xml.
package %(pkg)s;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import %(app)s.R;

public class %(cls)sImpl extends %(cls)s {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
%(bound0_decl)s
    static {
        sIncludes = %(inc_init)s;
        sViewsWithIds = new SparseIntArray();
%(with_ids)s    }

    public %(cls)sImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, %(count)d, sIncludes, sViewsWithIds));
    }

    private %(cls)sImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0%(args)s
            );
%(bound0)s        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
''' % dict(stem=stem, pkg=pkg, app=APP_PACKAGE, cls=cls, bound0_decl=bound0_decl, inc_init=inc_init,
           with_ids=with_ids, count=len(slots), args=args, bound0=bound0))


binding_dir = os.path.join(app_src, *APP_PACKAGE.split('.'), 'databinding')
for stem, root in sorted(layouts.items()):
    if not os.path.exists(os.path.join(binding_dir, camel(stem, True) + 'BindingImpl.java')):
        generate_binding(stem, root)

# The base module has no binding layouts: its mapper, as the Android build makes it, maps none,
# like the binding adapters library's (stubs/androidx/databinding/library/baseAdapters).
write(os.path.join(gen, 'com', 'jallenia', 'base', 'DataBinderMapperImpl.java'), '''// Generated by tools/android_res.py: the base module's binding mapper (it has no binding layouts).
package com.jallenia.base;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
''')

write(os.path.join(gen, 'androidx', 'databinding', 'DataBinderMapperImpl.java'), '''// Generated by tools/android_res.py, as the Android build makes it for the app module.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new %s.DataBinderMapperImpl());
  }
}
''' % APP_PACKAGE)

# 5. Robolectric's view of the app.
write(os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
      'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
      % (os.path.join(out, 'resources.ap_'), os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
         assets, APP_PACKAGE))
