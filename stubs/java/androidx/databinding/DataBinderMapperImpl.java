// Stand-in for the androidx.databinding.DataBinderMapperImpl that the build tools generate for an
// app: registers the project's hand-kept app.databinding.LayoutBinderMapper with the runtime.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.LayoutBinderMapper());
    }
}
