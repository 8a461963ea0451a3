/*
 * Builds a merged layout-to-binding mapper whose only source is the module mapper its constructor
 * adds.
 */
package androidx.databinding;

/**
 * The application's mapper, which DataBindingUtil loads: it hands every layout on to the GPS module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garsavex.gps.DataBinderMapperImpl());
  }
}
