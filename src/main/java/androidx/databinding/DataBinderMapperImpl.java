package androidx.databinding;

/** The mapper that the data-binding compiler would generate: it hands on to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lz.byyjj.DataBinderMapperImpl());
  }
}
