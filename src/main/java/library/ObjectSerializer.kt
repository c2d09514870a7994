/*
 * Class implementing KSerializerComposite2 over Any whose body declares no members at all.
 */
package library

class ObjectSerializer : KSerializerComposite2<Any> {
}
