package top.zibin.luban;

/** Stand-in for Luban's filter (the library is not served): false leaves the file as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
