package collection;

public class LongSparseArray extends android.util.LongSparseArray
{
}
