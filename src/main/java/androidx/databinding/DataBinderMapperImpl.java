package androidx.databinding;

/**
 * The mapper the data-binding runtime instantiates by name; it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telrirex.vas.DataBinderMapperImpl());
    }
}
