/*
 * Interface extending BaseHandle without declaring any further members.
 */
package library

interface Handle : BaseHandle {
}
