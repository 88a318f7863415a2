package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; it merges the app's mapper, which brings in the
 * mapper of databinding-adapters.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galvatro.sales.DataBinderMapperImpl());
    }
}
