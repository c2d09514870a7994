/*
 * Serializer class implementing KSerializerComposite2 for Any, with no members declared here.
 */
package library

class NullSerializer : KSerializerComposite2<Any> {
}
